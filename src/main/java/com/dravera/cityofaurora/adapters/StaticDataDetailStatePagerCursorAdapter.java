/*
 * Pages through detail fragments, one per cursor row keyed by its _id. Each page gets the data
 * type and its index and, for events, the time association given to the constructor. Each fragment
 * reports user data changes back to this adapter, which reloads the page being shown and, for a
 * vote, every other cached page as well.
 */
package com.dravera.cityofaurora.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dravera.cityofaurora.enums.DataType;
import com.dravera.cityofaurora.fragments.StaticDataDetailFragment;

/**
* StaticDataDetailStatePagerCursorAdapter.java: Adapter used to wrap a cursor of {@link com.dravera.cityofaurora.fragments.StaticDataDetailFragment}
* instances and manage them within a {@link android.support.v4.view.ViewPager}.
*/
public class StaticDataDetailStatePagerCursorAdapter extends DataDetailStatePagerCursorAdapter {

	public StaticDataDetailStatePagerCursorAdapter(FragmentManager fm,
			Cursor data, DataType dataType, int dataTypeIndex, long timeAssociationId) {
		super(fm, data, dataType, dataTypeIndex, timeAssociationId);
	}

	@Override
	public Fragment getItem(Cursor data) {
		StaticDataDetailFragment f = StaticDataDetailFragment
				.newInstance(data.getLong(data.getColumnIndex("_id")));
		f.setOnUserDataChangeListener(this);
		f.setType(mDataType, mDataTypeIndex);
		if (mDataType == DataType.Event) {
			f.setTimeAssociationID(mTimeAssociationId);
		}

		return f;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns only an already cached fragment, or null; new fragments are created through
		// getItem(Cursor).
		if (mFragments.size() > position) {
			Fragment f = mFragments.get(position);
			if (f != null) {
				return f;
			}
		}

		return null;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void onUserDataChange(ContentValues cv) {
		try {
			StaticDataDetailFragment f = (StaticDataDetailFragment) getCurrentItem();
			f.reloadFragment();

			// A vote can change data shown on other pages, so every other non-null cached fragment
			// is reloaded too.
			if (cv.containsKey("Vote")) {
				for (int i = 0; i < mFragments.size(); i++) {
					Fragment fragment = mFragments.get(i);
					if (fragment != null && fragment != getCurrentItem()) {
						f = (StaticDataDetailFragment) fragment;
						f.reloadFragment();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
