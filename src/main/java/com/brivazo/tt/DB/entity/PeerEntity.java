/*
 * Base for conversation peers: it stores a display name, and each subclass reports its own type
 * number.
 */
package com.brivazo.tt.DB.entity;

/**
 * 
 * @类描述：会话对象基类
 * 
 */
public abstract class PeerEntity
{
	private String displayName;
	public String getDisplayName()
	{
		return displayName;
	}
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	public abstract int getType();
}
