package com.dravera.cityofaurora.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings over its SharedPreferences. The server sends its settings as text, so a
 * number or flag is read from either its text or a stored number or flag.
 */
public class SeedPreferences {

	public static final String SELECTED_SKIN = "SelectedSkin";
	public static final String DEFAULT_SKIN = "default";

	private SharedPreferences mPreferences;

	public SeedPreferences(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * @return The name of the skin folder in use.
	 */
	public static String getSelectedSkin(Context context) {
		return new SeedPreferences(context).getString(SELECTED_SKIN, DEFAULT_SKIN);
	}

	public String getString(String key, String defValue) {
		Object value = mPreferences.getAll().get(key);
		return value == null ? defValue : value.toString();
	}

	public int getInt(String key, int defValue) {
		String value = getString(key, null);
		return value == null ? defValue : Integer.parseInt(value);
	}

	public boolean getBoolean(String key, boolean defValue) {
		String value = getString(key, null);
		return value == null ? defValue : Boolean.parseBoolean(value);
	}

	public Set<String> retrieveStringSet(String key, Set<String> defValues) {
		Set<String> values = mPreferences.getStringSet(key, null);
		// A copy, since the set SharedPreferences returns must not be changed.
		return values == null ? defValues : new HashSet<String>(values);
	}

	public void saveStringSet(String key, Set<String> values) {
		mPreferences.edit().putStringSet(key, new HashSet<String>(values)).commit();
	}

	public Editor edit() {
		return new Editor(mPreferences.edit());
	}

	/**
	 * Changes to the settings, written by {@link #commit()}.
	 */
	public static class Editor {

		private SharedPreferences.Editor mEditor;

		Editor(SharedPreferences.Editor editor) {
			mEditor = editor;
		}

		public Editor putString(String key, String value) {
			mEditor.putString(key, value);
			return this;
		}

		public Editor putInt(String key, int value) {
			mEditor.putInt(key, value);
			return this;
		}

		public Editor putBoolean(String key, boolean value) {
			mEditor.putBoolean(key, value);
			return this;
		}

		public boolean commit() {
			return mEditor.commit();
		}
	}
}
