/*
 * Holds one version record as eight String fields, all supplied by a single constructor and then
 * exposed through getters and setters that store values without checks.
 */
package com.brivazo.tt.ui.model;

public class VersionData {
	private String id;			//主键
	private String displayversion;	//显示版本
	/**
	 * Kept as text like the other fields. Strings compare character by character, so "10" sorts
	 * before "9"; comparing versions therefore means parsing them to numbers first.
	 */
	private String intversion;		//内部版本
	private String device;			//平台
	private String content;		// 更新内容
	private String downloadurl;		//下载路径
	private String created;		//创建时间
	private String updated;		//修改时间

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDisplayversion() {
		return displayversion;
	}
	public void setDisplayversion(String displayversion) {
		this.displayversion = displayversion;
	}
	public String getIntversion() {
		return intversion;
	}
	public void setIntversion(String intversion) {
		this.intversion = intversion;
	}
	public String getDevice() {
		return device;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getUpdated() {
		return updated;
	}
	public void setUpdated(String updated) {
		this.updated = updated;
	}
	/**
	 * Parameter order matches field declaration order, with content after device. It does not
	 * follow the getter order, where content comes first. Every argument is a String, so a swap
	 * compiles silently.
	 */
	public VersionData(String id, String displayversion, String intversion,
			String device, String content, String downloadurl, String created,
			String updated) {
		super();
		this.id = id;
		this.displayversion = displayversion;
		this.intversion = intversion;
		this.device = device;
		this.content = content;
		this.downloadurl = downloadurl;
		this.created = created;
		this.updated = updated;
	}
	
}
