/*
 * Holds one notice's display fields and offers getters only. The one-argument constructor sets
 * nothing but default_id.
 */
package com.brivazo.tt.DB.entity;

/**
 * 
 * @类描述：公告实体类
 * 
 */
public class NoticeEntry
{
	private int id;
	private String title;
	private String img;
	private String description;
	private int view;
	private int default_id;
	private String author;
	private long create_time;
	private String content;
	private int praise;
	public NoticeEntry()
	{
	}
	// 轮播占位图
	public NoticeEntry(int columnId)
	{
		// Every other field keeps its default: strings stay null and numbers stay 0, so id and
		// create_time are 0 for such an entry.
		this.default_id = columnId;
	}
	public int getId()
	{
		return id;
	}
	public String getTitle()
	{
		return title;
	}
	public String getImg()
	{
		return img;
	}
	public String getDescription()
	{
		return description;
	}
	public int getView()
	{
		return view;
	}
	public int getDefault_id()
	{
		return default_id;
	}
	public String getAuthor()
	{
		return author;
	}
	public long getCreate_time()
	{
		return create_time;
	}
	public String getContent()
	{
		return content;
	}
	public int getPraise()
	{
		return praise;
	}
}
