package com.dravera.cityofaurora.util;

import android.graphics.Color;

/**
 * Turns colour settings into colour ints. A setting is 6 (RRGGBB) or 8 (AARRGGBB) hex digits, with
 * or without a leading "#", for example "FF40FF00", "#ff444444" or "#FFFFFF".
 */
public class ColorUtils {

	public static int parseColorSetting(String setting) {
		return Color.parseColor(setting.startsWith("#") ? setting : "#" + setting);
	}

	/**
	 * The colour of a pressed cell: the setting's colour at 70 % of its brightness, at least half
	 * opaque, so that even a transparent cell shows a press.
	 */
	public static int parsePressedColorSetting(String setting) {
		int color = parseColorSetting(setting);
		return Color.argb(Math.max(Color.alpha(color), 0x80), Color.red(color) * 7 / 10,
				Color.green(color) * 7 / 10, Color.blue(color) * 7 / 10);
	}
}
