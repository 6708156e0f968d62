/*
 * Title, author, creation time and body, all strings and exposed read-only; the class itself never
 * assigns them.
 */
package com.brivazo.tt.ui.model;

public class MessageData {
	private String title;
	private String author;
	// 秒级时间戳
	private String created;
	private String content;
	public String getTitle() {
		return title;
	}
	public String getAuthor() {
		return author;
	}
	public String getCreated() {
		return created;
	}
	public String getContent() {
		return content;
	}
}
