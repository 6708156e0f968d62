package com.brivazo.tt.config;

/**
 * Handler 消息常量
 */
public class HandlerConstant 
{

    /**
     * 开启读取语音
     * */
    public static final int RECEIVE_MAX_VOLUME = 3;
    
    /**
     * 修改索引
     * */
    public static final int HANDLER_CHANGE_CONTACT_TAB =16;
    
}
