package com.easemob.easeui.utils;

public class TimeUtils {
	private static long TIME_DIVIDER = 5 * 60 * 1000;

	/**
	 * True only when the gap exceeds 300000 ms. For example, 0 to 300000 gives false and 0 to
	 * 300001 gives true. Reversed times also give false.
	 */
	public static boolean IsTimeEnough(long startTime, long endTime) {
		long duration = endTime - startTime;
		return duration > TIME_DIVIDER;
	}
}
