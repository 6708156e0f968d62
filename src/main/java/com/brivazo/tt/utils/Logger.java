/*
 * Wraps android.util.Log with a per-class tag and printf-style formatting.
 */
package com.brivazo.tt.utils;

import android.util.Log;

public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(Class<?> c) {
		return new Logger(c.getSimpleName());
	}

	public void d(String fmt, Object... args) {
		Log.d(tag, format(fmt, args));
	}

	public void e(String fmt, Object... args) {
		Log.e(tag, format(fmt, args));
	}

	private static String format(String fmt, Object... args) {
		// With no args the text is logged as it is, so a literal % never reaches String.format; a
		// null fmt becomes "null".
		return args.length == 0 ? String.valueOf(fmt) : String.format(fmt, args);
	}
}
