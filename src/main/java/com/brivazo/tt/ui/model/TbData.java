/*
 * Carries only a view type; an instance nobody has set reports 0.
 */
package com.brivazo.tt.ui.model;

public class TbData {
	// 1 不显示图片
	private int viewType;
	public int getViewType() {
		return viewType;
	}
}
