/*
 * Data for one comment: its target (type and type_id), its writer and the user it replies to, the
 * author's name, company and avatar, and its time, text and praise count. Setters cover every
 * field except id and praise, so a comment can be assembled locally before it has any id. type_id
 * and to_uid can be set but have no getter, so they are only ever written. praise can be read but
 * never set here, so it keeps the value the object was filled with.
 */
package com.brivazo.tt.DB.vo;

/**
 * 
 * @类描述：评论Vo类
 * 
 */
public class CommentVo
{
	private int id;
	// 1 对话题的评论 3 对评论的评论
	private int type;
	private int type_id;
	private int from_uid;
	private int to_uid;
	private String to_name;
	private String name;
	private String companyname;
	private String avatar;
	private long create_time;
	private String content;
	private int praise;
	public int getId()
	{
		return id;
	}
	public int getType()
	{
		return type;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	public void setType_id(int type_id)
	{
		this.type_id = type_id;
	}
	public int getFrom_uid()
	{
		return from_uid;
	}
	public void setFrom_uid(int from_uid)
	{
		this.from_uid = from_uid;
	}
	public void setTo_uid(int to_uid)
	{
		this.to_uid = to_uid;
	}
	public String getTo_name()
	{
		return to_name;
	}
	public void setTo_name(String to_name)
	{
		this.to_name = to_name;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getCompanyname()
	{
		return companyname;
	}
	public void setCompanyname(String companyname)
	{
		this.companyname = companyname;
	}
	public String getAvatar()
	{
		return avatar;
	}
	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}
	public long getCreate_time()
	{
		return create_time;
	}
	public void setCreate_time(long create_time)
	{
		this.create_time = create_time;
	}
	public String getContent()
	{
		return content;
	}
	public void setContent(String content)
	{
		this.content = content;
	}
	public int getPraise()
	{
		return praise;
	}
}
