/*
 * Immutable wrapper: the constructor sets the content string once and nothing changes it
 * afterwards.
 */
package com.brivazo.tt.ui.entity;

public class CommentEvent {
	private String content;
	public CommentEvent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
}
