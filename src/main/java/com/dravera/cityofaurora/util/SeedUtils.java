package com.dravera.cityofaurora.util;

import android.content.Context;

/**
 * Screen scaling helpers.
 */
public class SeedUtils {

	/**
	 * @return The pixels of a dp value on this display, rounded.
	 */
	public static int getScaledPixels(int dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Skin images are drawn for a 160 dpi screen, so their pixel sizes scale like dp.
	 */
	public static int getScaledSkinDimension(int skinPixels, Context context) {
		return getScaledPixels(skinPixels, context);
	}
}
