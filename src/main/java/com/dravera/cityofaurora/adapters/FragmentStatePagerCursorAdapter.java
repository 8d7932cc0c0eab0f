package com.dravera.cityofaurora.adapters;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * FragmentStatePagerCursorAdapter.java: A {@link PagerAdapter} with one fragment a row of a
 * cursor. Pages that leave the pager are removed and their state saved, to be restored when they
 * come back.
 */
public abstract class FragmentStatePagerCursorAdapter extends PagerAdapter {

	private FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction;
	private Cursor mCursor;

	/**
	 * The fragment of each page that is in the pager, null for the others.
	 */
	protected ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();

	public FragmentStatePagerCursorAdapter(FragmentManager fm, Cursor data) {
		mFragmentManager = fm;
		mCursor = data;
	}

	/**
	 * @param data The cursor, moved to the row of the page.
	 * @return A new fragment for that page.
	 */
	public abstract Fragment getItem(Cursor data);

	/**
	 * @return The fragment of the page at position, if it has one now.
	 */
	public abstract Fragment getItem(int position);

	@Override
	public int getCount() {
		return mCursor == null ? 0 : mCursor.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = getItem(position);
		if (fragment != null) {
			return fragment;
		}
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		mCursor.moveToPosition(position);
		fragment = getItem(mCursor);
		if (mSavedState.size() > position && mSavedState.get(position) != null) {
			fragment.setInitialSavedState(mSavedState.get(position));
		}
		while (mFragments.size() <= position) {
			mFragments.add(null);
		}
		fragment.setMenuVisibility(false);
		mFragments.set(position, fragment);
		mCurTransaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		while (mSavedState.size() <= position) {
			mSavedState.add(null);
		}
		mSavedState.set(position, mFragmentManager.saveFragmentInstanceState(fragment));
		mFragments.set(position, null);
		mCurTransaction.remove(fragment);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		Bundle state = new Bundle();
		state.putParcelableArray("states", mSavedState.toArray(new Fragment.SavedState[mSavedState.size()]));
		for (int i = 0; i < mFragments.size(); i++) {
			Fragment f = mFragments.get(i);
			if (f != null) {
				mFragmentManager.putFragment(state, "f" + i, f);
			}
		}
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		Bundle bundle = (Bundle) state;
		bundle.setClassLoader(loader);
		mSavedState.clear();
		mFragments.clear();
		for (Parcelable saved : bundle.getParcelableArray("states")) {
			mSavedState.add((Fragment.SavedState) saved);
		}
		for (String key : bundle.keySet()) {
			if (key.startsWith("f")) {
				int index = Integer.parseInt(key.substring(1));
				while (mFragments.size() <= index) {
					mFragments.add(null);
				}
				Fragment f = mFragmentManager.getFragment(bundle, key);
				f.setMenuVisibility(false);
				mFragments.set(index, f);
			}
		}
	}
}
