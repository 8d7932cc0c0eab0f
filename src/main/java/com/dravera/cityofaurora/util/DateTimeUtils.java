package com.dravera.cityofaurora.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for display.
 */
public class DateTimeUtils {

	/**
	 * @return The date as shown in lists, for example "Dec 1, 2026 9:30 AM".
	 */
	public static String getDisplayDate(Date date) {
		return new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(date);
	}
}
