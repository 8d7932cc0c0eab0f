package com.dravera.cityofaurora.util;

/**
 * String helpers shared by the adapters and views.
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
