/*
 * Supplies a ViewPager with one image fragment per cursor row, built from that row's url column.
 */
package com.dravera.cityofaurora.adapters;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravera.cityofaurora.fragments.ImageFragment;

/**
* ImageStatePagerCursorAdapter.java: Adapter used to populate {@link android.support.v4.view.ViewPager}
* instances with {@link com.dravera.cityofaurora.fragments.ImageFragment} while preserving the current
* state.
*/
public class ImageStatePagerCursorAdapter extends
		FragmentStatePagerCursorAdapter {

	public ImageStatePagerCursorAdapter(FragmentManager fm, Cursor data) {
		super(fm, data);
	}

	@Override
	public Fragment getItem(Cursor data) {
		return ImageFragment.newInstance(data.getString(data
				.getColumnIndex("url")));
	}

	/**
	 * Only hands back a fragment already held in the inherited mFragments list, or null when the
	 * position is past its end or the slot is empty.
	 */
	public Fragment getItem(int position) {
		if (mFragments.size() > position) {
			Fragment f = mFragments.get(position);
			if (f != null) {
				return f;
			}
		}

		return null;
	}
}
