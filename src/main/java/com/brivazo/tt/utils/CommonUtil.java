/*
 * Finds the first http or https URL; the match runs up to the next whitespace, so trailing
 * punctuation stays part of it.
 */
package com.brivazo.tt.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
	private static final Pattern URL = Pattern.compile("https?://[^\\s]+");

	// The first http(s) URL in s, "" when none.
	public static String matchUrl(String s) {
		Matcher m = URL.matcher(s);
		return m.find() ? m.group() : "";
	}
}
