/*
 * One static mutable list shared across the process; every reader sees the same instance and all
 * changes made to it.
 */
package com.brivazo.tt.ui.widget.slipnavbar;

import java.util.ArrayList;
import java.util.List;

public class ChannelManage {
	// 服务器栏目列表到达前为空
	public static List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();
}
