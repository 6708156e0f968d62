package com.brivazo.tt.imservice.event;

/**
 * 输入框事件
 */
public enum InputChangEvent {

    //人均消费改变
    EA_MONEY_CHANGE,
}
