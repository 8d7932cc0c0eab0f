package com.dravera.cityofaurora.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
	 * Writes the stream to the file and closes both.
	 */
	public static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * @return The named file of the selected skin as a drawable.
	 */
	public static Drawable getDrawable(Context context, String fileName) {
		File skin = new File(getCacheDirectory(context, "skins", false, true), SeedPreferences.getSelectedSkin(context));
		return new BitmapDrawable(context.getResources(), new File(skin, fileName).getPath());
	}
}
