/*
 * Shortens display text: null gives an empty string, and text longer than maxLen keeps maxLen
 * characters followed by "...", so ("abcdef", 4) gives "abcd...".
 */
package com.brivazo.tools;

public class StringTools {

	public static String getOverlookString(String text, int maxLen) {
		if (text == null) {
			return "";
		}
		return text.length() > maxLen ? text.substring(0, maxLen) + "..." : text;
	}
}
