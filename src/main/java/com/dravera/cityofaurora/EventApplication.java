package com.dravera.cityofaurora;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dravera.cityofaurora.util.FileUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.UrbanAirshipUtils;

import java.io.File;
import java.io.IOException;

/**
 * The application: keeps its context, fills an empty skin folder and sets up push at start.
 */
public class EventApplication extends Application {

	private static final String TAG = "EventApplication";
	private static final String SKIN_ASSETS = "skins/" + SeedPreferences.DEFAULT_SKIN;

	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
		try {
			copySkin();
		} catch (IOException e) {
			Log.e(TAG, "Could not copy the skin", e);
		}
		try {
			UrbanAirshipUtils.setupUrbanAirship(this, new SeedPreferences(this));
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}
	}

	/**
	 * The server normally sends the skin; until it has, the selected skin's folder gets the
	 * skin shipped in the assets.
	 */
	private void copySkin() throws IOException {
		File skin = new File(FileUtils.getCacheDirectory(this, "skins", false, true), SeedPreferences.getSelectedSkin(this));
		String[] names = skin.list();
		if (names != null && names.length > 0) {
			return;
		}
		skin.mkdirs();
		for (String name : getAssets().list(SKIN_ASSETS)) {
			FileUtils.copy(getAssets().open(SKIN_ASSETS + "/" + name), new File(skin, name));
		}
	}
}
