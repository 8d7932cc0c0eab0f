package com.dravera.cityofaurora.views;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravera.cityofaurora.enums.DataType;
import com.dravera.cityofaurora.util.SeedPreferences;

/**
 * A list of the records that belong to a parent record, embedded in its detail screen. It runs
 * the loader that {@link #onCreateLoader(int, Bundle)} makes, and shows
 * {@link #getEmptyListText()} when the loader finds nothing.
 */
public abstract class DetailEmbeddedList extends LinearLayout implements Loader.OnLoadCompleteListener<Cursor> {

	private SeedPreferences mSettings;
	private String mSkinPath;
	private long mParentId;
	private DataType mParentDataType;
	private int mNumCells;
	private Loader<Cursor> mLoader;

	public DetailEmbeddedList(Context context, String skinPath, long parentId, DataType parentDataType, int parentDataTypeIndex, String name) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mSettings = new SeedPreferences(context);
		mSkinPath = skinPath;
		mParentId = parentId;
		mParentDataType = parentDataType;
		mLoader = onCreateLoader(0, null);
		mLoader.registerListener(0, this);
		mLoader.startLoading();
	}

	public abstract String getEmptyListText();

	protected abstract Loader<Cursor> onCreateLoader(int id, Bundle args);

	protected abstract void onLoadFinished(Loader<Cursor> loader, Cursor data);

	@Override
	public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
		removeAllViews();
		onLoadFinished(loader, data);
	}

	/**
	 * Called once the loaded rows are shown.
	 */
	protected void onListLoaded() {
		requestLayout();
	}

	/**
	 * Shows the empty text in place of the rows.
	 */
	protected void displayEmptyListView() {
		TextView empty = new TextView(getContext());
		empty.setText(getEmptyListText());
		addView(empty);
	}

	public SeedPreferences getSettings() {
		return mSettings;
	}

	public String getSkinPath() {
		return mSkinPath;
	}

	public long getParentId() {
		return mParentId;
	}

	public DataType getParentDataType() {
		return mParentDataType;
	}

	protected void setNumCells(int numCells) {
		mNumCells = numCells;
	}
}
