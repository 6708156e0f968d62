/*
 * Plain holder pairing a name with a to_uid, with no checks on either value.
 */
package com.brivazo.tt.DB.vo;

/**
 * 
 * @类描述：抄送人员Vo类
 * 
 */
public class CopyforVo
{
	String name;
	int to_uid;
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public int getTo_uid()
	{
		return to_uid;
	}
	public void setTo_uid(int to_uid)
	{
		this.to_uid = to_uid;
	}
}
