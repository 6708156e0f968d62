/*
 * A PeerEntity whose display name is preset and whose getType always returns 3.
 */
package com.brivazo.tt.DB.entity;

/**
 * 
 * @类描述：系统提醒实体类
 * 
 */
public class RemindEntity extends PeerEntity
{
	public RemindEntity()
	{
		setDisplayName("工作提醒");
	}
	@Override
	public int getType()
	{
		// 提醒类会话
		return 3;
	}
}
