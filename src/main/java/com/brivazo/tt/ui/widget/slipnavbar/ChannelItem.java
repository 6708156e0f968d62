/*
 * Read-only channel id and name; an instance nobody has set gives 0 and null.
 */
package com.brivazo.tt.ui.widget.slipnavbar;

public class ChannelItem {
	private int id;
	private String name;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
