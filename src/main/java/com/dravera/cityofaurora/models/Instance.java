package com.dravera.cityofaurora.models;

import android.database.Cursor;

import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.StringUtils;

import java.io.File;

/**
 * An instance of the application the user can switch to. The selected one is kept in settings.
 */
public class Instance {

	public static final String SELECTED_INSTANCE_ID = "SelectedInstanceID";
	public static final String SELECTED_INSTANCE_NAME = "SelectedInstanceName";

	private long mId;
	private String mName;
	private String mInstanceButton;

	public static Instance getInstanceFromCursor(Cursor cursor) {
		Instance instance = new Instance();
		instance.mId = cursor.getLong(cursor.getColumnIndex("_id"));
		instance.mName = cursor.getString(cursor.getColumnIndex("Name"));
		instance.mInstanceButton = cursor.getString(cursor.getColumnIndex("InstanceButton"));
		return instance;
	}

	public static long getSelectedInstanceId(SeedPreferences settings) {
		return settings.getInt(SELECTED_INSTANCE_ID, 0);
	}

	public static String getSelectedInstanceName(SeedPreferences settings) {
		return settings.getString(SELECTED_INSTANCE_NAME, "");
	}

	/**
	 * Makes this the selected instance.
	 */
	public void select(SeedPreferences settings) {
		settings.edit().putInt(SELECTED_INSTANCE_ID, (int) mId).putString(SELECTED_INSTANCE_NAME, mName).commit();
	}

	/**
	 * @param skinPath The skin path template, "%1$s" standing for the file name.
	 * @return Whether this instance has a button image in the skin.
	 */
	public boolean instanceButtonExists(String skinPath) {
		return !StringUtils.isNullOrEmpty(mInstanceButton) && new File(String.format(skinPath, mInstanceButton)).exists();
	}

	public long getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getInstanceButton() {
		return mInstanceButton;
	}
}
