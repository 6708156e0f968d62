/*
 * Read-only holder of an image URI, an image resource id and a title; nothing here sets them.
 */
package com.brivazo.tt.ui.model;

public class GaData {
	private String imgUri;
	private int imgRes;
	private String title;
	public String getImgUri() {
		return imgUri;
	}
	public int getImgRes() {
		return imgRes;
	}
	public String getTitle() {
		return title;
	}
}
