package com.brivazo.tt.DB.entity;

/**
 * 
 * @类描述：消息实体类
 * 
 */
public class MessageEntity
{
}
