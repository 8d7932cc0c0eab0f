package com.dravera.cityofaurora.activities;

import android.support.v4.app.FragmentActivity;

import com.dravera.cityofaurora.util.FileUtils;
import com.dravera.cityofaurora.util.SeedPreferences;

/**
 * The base of the app's screens.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * @return The selected skin's folder as a template, "%1$s" standing for a file name.
	 */
	public String getSkinPath() {
		return FileUtils.getCacheDirectory(this, "skins", false, true).getPath() + "/"
				+ SeedPreferences.getSelectedSkin(this) + "/%1$s";
	}
}
