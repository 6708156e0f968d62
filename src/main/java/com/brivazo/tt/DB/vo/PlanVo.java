/*
 * One plan item: an id, a title and a status code, read back unchanged because there are no
 * setters.
 */
package com.brivazo.tt.DB.vo;

/**
 * 
 * @类描述：计划Vo类
 * 
 */
public class PlanVo
{
	private int id;
	private String title;
	// 1 已完成
	private int status;
	public int getId()
	{
		return id;
	}
	public String getTitle()
	{
		return title;
	}
	public int getStatus()
	{
		return status;
	}
}
