/*
 * Formats Unix timestamps given in seconds as yyyy-MM-dd in the default time zone, multiplying by
 * 1000 because Date takes milliseconds.
 */
package com.brivazo.tt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	public static String getStrTime(String paramsString) {
		String retString = null;
		if (paramsString != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// A non-numeric string throws NumberFormatException here.
			long l_time = Long.valueOf(paramsString);
			retString = sdf.format(new Date(l_time * 1000));
		}
		return retString;

	}
	public static String getDateToString(long time) {
	Date d = new Date(time*1000);
	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	return sf.format(d);
}
}
