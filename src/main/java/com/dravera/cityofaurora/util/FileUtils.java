package com.dravera.cityofaurora.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Cache folder and skin file helpers.
 */
public class FileUtils {

	/**
	 * @param name The sub folder of the cache, such as "skins".
	 * @param external Whether to use the external cache, where there is one.
	 * @param create Whether to create the folder when it is missing.
	 */
	public static File getCacheDirectory(Context context, String name, boolean external, boolean create) {
		File cache = external && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File dir = new File(cache, name);
		if (create) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * @return The named file of the selected skin as a drawable.
	 */
	public static Drawable getDrawable(Context context, String fileName) {
		File skin = new File(getCacheDirectory(context, "skins", false, true), SeedPreferences.getSelectedSkin(context));
		return new BitmapDrawable(context.getResources(), new File(skin, fileName).getPath());
	}
}
