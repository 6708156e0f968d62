/*
 * Data for one circle post as displayed: the author's avatar, name and company, the post time, the
 * text, an image list, and view, comment and praise counts. Praise is the only field with a
 * setter, so it can change locally while the view and comment counts keep their loaded values.
 */
package com.brivazo.tt.DB.vo;

import java.util.List;

/**
 * 
 * @类描述：圈子动态Vo类
 * 
 */
public class CircleVo
{
	private int id;
	private String avatar;
	private String name;
	private String companyname;
	private long create_time;
	private String content;
	private List<String> images;
	private int view;
	private int comment;
	private int praise;
	public int getId()
	{
		return id;
	}
	public String getAvatar()
	{
		return avatar;
	}
	public String getName()
	{
		return name;
	}
	public String getCompanyname()
	{
		return companyname;
	}
	public long getCreate_time()
	{
		return create_time;
	}
	public String getContent()
	{
		return content;
	}
	public List<String> getImages()
	{
		return images;
	}
	public int getView()
	{
		return view;
	}
	public int getComment()
	{
		return comment;
	}
	public int getPraise()
	{
		return praise;
	}
	public void setPraise(int praise)
	{
		this.praise = praise;
	}
}
