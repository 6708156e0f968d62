/*
 * Serializable user record holding id, name, password, phone and avatar. getDisplayName returns
 * the same name field as getName. Because name is protected, subclasses can set it directly.
 */
package com.brivazo.tt.DB.entity;

import java.io.Serializable;

/**
 * 
 * @类描述：用户实体类
 * 
 */
public class UserEntity implements Serializable
{
	private int id;
	protected String name;
	private String password;
	private String phone;
	private String avatar;
	public int getId()
	{
		return id;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	public String getAvatar()
	{
		return avatar;
	}
	public String getDisplayName()
	{
		return name;
	}
}
