/*
 * Supplies a clock in whole seconds by dropping the millisecond remainder with integer division.
 */
package com.brivazo.tools;

public class TimeTools {

	// Epoch seconds, as create_time holds.
	public static long getCurrentTimestamp() {
		return System.currentTimeMillis() / 1000;
	}
}
