package com.dravera.cityofaurora.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.dravera.cityofaurora.activities.BaseFragmentActivity;
import com.dravera.cityofaurora.activities.MainActivity;
import com.dravera.cityofaurora.adapters.SlidingMenuCursorAdapter;
import com.dravera.cityofaurora.providers.SeedProvider;
import com.dravera.cityofaurora.util.SeedPreferences;

/**
 * SlidingMenuFragment.java: The menu, one row a Menu record; a row opens its screen.
 */
public class SlidingMenuFragment extends ListFragment {

	private long mSelectedID;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setSelectedID(mSelectedID);
	}

	/**
	 * Shows the row with this id as the one of the open screen.
	 */
	public void setSelectedID(long id) {
		mSelectedID = id;
		if (getListAdapter() != null) {
			((CursorAdapter) getListAdapter()).getCursor().close();
		}
		BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
		Cursor menu = activity.getContentResolver().query(SeedProvider.getTableUri(activity, "Menu"), null, null, null, null);
		setListAdapter(new SlidingMenuCursorAdapter(activity, new SeedPreferences(activity), this, menu, activity.getSkinPath(), id));
	}

	/**
	 * Binds the rows again, for the texts that come from settings.
	 */
	public void refresh() {
		((CursorAdapter) getListAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Cursor row = (Cursor) getListAdapter().getItem(position);
		((MainActivity) getActivity()).openScreen(row.getLong(row.getColumnIndex("_id")), row.getInt(row.getColumnIndex("Type")));
	}
}
