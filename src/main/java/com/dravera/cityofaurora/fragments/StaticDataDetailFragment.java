/*
 * Shows one record of a data type, looked up by the id in its arguments: its name, description,
 * start and end dates, and a links list. The type, type index, time association id and listener
 * are set through setters rather than arguments, so setType must run before onActivityCreated
 * calls reloadFragment, which queries the type's table. reloadFragment can be called again to show
 * the record's current values.
 */
package com.dravera.cityofaurora.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.activities.BaseFragmentActivity;
import com.dravera.cityofaurora.enums.DataType;
import com.dravera.cityofaurora.providers.SeedProvider;
import com.dravera.cityofaurora.util.DateTimeUtils;
import com.dravera.cityofaurora.views.DetailEmbeddedLinksList;

import java.util.Date;

/**
 * StaticDataDetailFragment.java: The detail page of one record: its name, times, description and
 * links.
 */
public class StaticDataDetailFragment extends Fragment {

	/**
	 * Hears of the changes a page makes to the user's data.
	 */
	public interface OnUserDataChangeListener {
		void onUserDataChange(ContentValues cv);
	}

	private DataType mType;
	private int mTypeIndex;
	private long mTimeAssociationID;
	private OnUserDataChangeListener mListener;
	/**
	 * The links view now in the container, replaced on each reload.
	 */
	private DetailEmbeddedLinksList mLinks;

	public static StaticDataDetailFragment newInstance(long id) {
		StaticDataDetailFragment fragment = new StaticDataDetailFragment();
		Bundle args = new Bundle();
		args.putLong("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnUserDataChangeListener(OnUserDataChangeListener listener) {
		mListener = listener;
	}

	public void setType(DataType type, int typeIndex) {
		mType = type;
		mTypeIndex = typeIndex;
	}

	public void setTimeAssociationID(long timeAssociationID) {
		mTimeAssociationID = timeAssociationID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.static_data_detail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		reloadFragment();
	}

	/**
	 * Reads the record again and shows it.
	 */
	public void reloadFragment() {
		BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
		View view = getView();
		// Only the id comes from the arguments; the fields set by setters are not kept when a new
		// instance of the fragment is created.
		long id = getArguments().getLong("id");
		Cursor record = activity.getContentResolver().query(SeedProvider.getTableUri(activity, mType.getTableName()),
				null, "_id = ?", new String[] { String.valueOf(id) }, null);
		// If no row matches, nothing is changed and the previous texts and links stay as they are.
		if (!record.moveToFirst()) {
			record.close();
			return;
		}
		String name = record.getString(record.getColumnIndex("Name"));
		((TextView) view.findViewById(R.id.detail_name)).setText(name);
		((TextView) view.findViewById(R.id.detail_description)).setText(record.getString(record.getColumnIndex("Description")));
		((TextView) view.findViewById(R.id.detail_times)).setText(
				DateTimeUtils.getDisplayDate(new Date(record.getLong(record.getColumnIndex("StartDate")) * 1000)) + " - "
				+ DateTimeUtils.getDisplayDate(new Date(record.getLong(record.getColumnIndex("EndDate")) * 1000)));
		record.close();

		LinearLayout container = (LinearLayout) view.findViewById(R.id.detail_container);
		// The previous list is removed first so that a reload does not stack a second links list;
		// on the first load mLinks is null.
		container.removeView(mLinks);
		// The links list is built from the record's id, its type and index, and its name.
		mLinks = new DetailEmbeddedLinksList(activity, activity.getSkinPath(), id, mType, mTypeIndex, name);
		container.addView(mLinks);
	}
}
