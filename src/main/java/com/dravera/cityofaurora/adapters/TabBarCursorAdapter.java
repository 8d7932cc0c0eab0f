/*
 * Gives the tab bar one button for each Menu row, with a background that shows the selected colour
 * on the selected tab and the plain colour otherwise.
 */
package com.dravera.cityofaurora.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.widget.CursorAdapter;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * TabBarCursorAdapter.java: Adapter giving a {@link com.dravera.cityofaurora.views.ButtonListView}
 * one {@link Button} a row; the view names each button from the row.
 */
public class TabBarCursorAdapter extends CursorAdapter {

	private int mBackgroundColor;
	private int mSelectedColor;

	public TabBarCursorAdapter(Context context, Cursor c, int backgroundColor, int selectedColor) {
		// Flags 0 means neither auto-requery nor a content observer, so the buttons do not follow
		// later changes to the Menu table.
		super(context, c, 0);
		mBackgroundColor = backgroundColor;
		mSelectedColor = selectedColor;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The selected tab shows the selected colour.
		StateListDrawable background = new StateListDrawable();
		// A state list takes the first entry that matches, so the selected state must come before
		// the wildcard, which matches every state.
		background.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(mSelectedColor));
		background.addState(StateSet.WILD_CARD, new ColorDrawable(mBackgroundColor));
		Button button = new Button(context);
		button.setBackgroundDrawable(background);
		button.setPadding(0, 0, 0, 0);
		button.setTextSize(12);
		return button;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	}
}
