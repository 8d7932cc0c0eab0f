package com.dravera.cityofaurora.adapters;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.dravera.cityofaurora.enums.DataType;
import com.dravera.cityofaurora.fragments.StaticDataDetailFragment;

/**
 * DataDetailStatePagerCursorAdapter.java: A pager of the detail pages of one data type, which
 * hears of the changes its pages make to the user's data.
 */
public abstract class DataDetailStatePagerCursorAdapter extends FragmentStatePagerCursorAdapter
		implements StaticDataDetailFragment.OnUserDataChangeListener {

	protected DataType mDataType;
	protected int mDataTypeIndex;
	protected long mTimeAssociationId;
	private Fragment mCurrentItem;

	public DataDetailStatePagerCursorAdapter(FragmentManager fm, Cursor data, DataType dataType, int dataTypeIndex, long timeAssociationId) {
		super(fm, data);
		mDataType = dataType;
		mDataTypeIndex = dataTypeIndex;
		mTimeAssociationId = timeAssociationId;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		mCurrentItem = (Fragment) object;
	}

	/**
	 * @return The fragment of the page that is shown.
	 */
	public Fragment getCurrentItem() {
		return mCurrentItem;
	}
}
