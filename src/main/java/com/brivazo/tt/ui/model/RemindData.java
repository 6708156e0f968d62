/*
 * Read-only reminder with a string id and read status; compare readstatus with equals, not with
 * ==.
 */
package com.brivazo.tt.ui.model;

public class RemindData {
	private String id;
	private String title;
	// "0" 未读
	private String readstatus;
	private String content;
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getReadstatus() {
		return readstatus;
	}
	public String getContent() {
		return content;
	}
}
