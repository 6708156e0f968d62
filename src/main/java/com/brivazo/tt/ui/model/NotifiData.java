/*
 * Read-only title and description pair; both stay null unless set from outside.
 */
package com.brivazo.tt.ui.model;

public class NotifiData {
	private String title;
	private String description;
	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
}
