/*
 * Write-only record of one praise. It stores who praised (uid) and which target (type and
 * type_id), and it has no getters.
 */
package com.brivazo.tt.DB.entity;

/**
 * 
 * @类描述：点赞实体类
 * 
 */
public class PraiseEntity
{
	// 1 圈子 2 公告 3 评论
	private int type;
	private int type_id;
	private int uid;
	public void setType(int type)
	{
		this.type = type;
	}
	public void setType_id(int type_id)
	{
		this.type_id = type_id;
	}
	public void setUid(int uid)
	{
		this.uid = uid;
	}
}
