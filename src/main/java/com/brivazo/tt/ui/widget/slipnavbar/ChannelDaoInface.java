/*
 * Declares a channel-item cache: add an item, clear the feed table, and view, list, delete or
 * update rows chosen by a where clause with arguments, returned as string maps.
 */
package com.brivazo.tt.ui.widget.slipnavbar;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

	public boolean addCache(ChannelItem item);

	public void clearFeedTable();

	public Map<String, String> viewCache(String strWhere, String[] args);

	public List<Map<String, String>> listCache(String strWhere, String[] args);

	public boolean deleteCache(String where, String[] whereArgs);

	public boolean updateCache(ContentValues values, String where,
			String[] whereArgs);

}
