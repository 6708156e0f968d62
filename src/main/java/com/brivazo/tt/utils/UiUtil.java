/*
 * Reads widthPixels from the context's current display metrics.
 */
package com.brivazo.tt.utils;

import android.content.Context;

public class UiUtil {

	// Screen width in px.
	public static int getWindowsWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
