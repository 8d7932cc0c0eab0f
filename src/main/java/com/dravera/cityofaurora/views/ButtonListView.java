/*
 * Lays out one button per adapter row side by side, all the same width, each labelled from the
 * cursor's "Name" column. The selected index lives in mPosition, which setSelection, a button
 * click and the next rebuild in onLayout all share. A click also reports the row to the listener
 * set through setOnItemSelectedListener.
 */
package com.dravera.cityofaurora.views;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dravera.cityofaurora.adapters.TabBarCursorAdapter;

public class ButtonListView extends AdapterView<TabBarCursorAdapter>  {
	
	private TabBarCursorAdapter mAdapter;
	private int mPosition = 0;
	private OnItemSelectedListener mListener;
	private int mTextColor;

	public ButtonListView(Context context) {
		super(context);
	}

	public ButtonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public TabBarCursorAdapter getAdapter() {
		return mAdapter;
	}
	
	@Override
	public View getSelectedView() {
		return this.getChildAt(mPosition);
	}
	
	@Override
	public void setAdapter(TabBarCursorAdapter adapter) {
		this.mAdapter = adapter;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
		// Stores the index and moves the highlight to the button at that index.
		this.mPosition = position;
		for (int i=0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}
	
	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener l) {
		this.mListener = l;
	}
	
    public void setTextColor(int color){
    	mTextColor = color;
    }
	
	/**
	 * Builds a new button for the row, because getView is given no view to reuse. The click
	 * handler finds its own index by comparing children, then moves the highlight, updates
	 * mPosition and notifies the listener.
	 */
	View obtainView(int position) {
		Button child = (Button) this.mAdapter.getView(position, null, this);
		child.setTextColor(mTextColor);
		Cursor c = (Cursor) mAdapter.getItem(position);
		
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ButtonListView parent = (ButtonListView) v.getParent();
				for (int i=0; i < parent.getChildCount(); i++) { // highlight the selected button
					Button child = (Button) parent.getChildAt(i);
					if (child.equals(v)) {
						child.setSelected(true);
						mPosition = i;
						if (mListener != null) {
							mListener.onItemSelected(parent, v, i, parent.getItemIdAtPosition(i));
						}
					} else {
						child.setSelected(false);
					}
				}
			}
		});
		
		child.setText(c.getString(c.getColumnIndex("Name")));
		
		return child;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Rebuilds when the row count changes, and after setAdapter, which removes the old buttons. A
		// data change in the same adapter that keeps the same count leaves the old buttons in place.
		if (mAdapter != null && getChildCount() != mAdapter.getCount()) {
			removeAllViewsInLayout();
			
			int width = this.getWidth();
			int height = this.getHeight();

			int count = this.mAdapter.getCount();
			
			// Integer division spreads the width evenly and drops the remainder, e.g. width 320
			// with 3 rows gives 106, so the buttons span 0–106, 106–212 and 212–318.
			int w = width/count;
			
			for (int i=0; i < count; i++) {
				Button child = (Button) obtainView(i);
				
				if (this.mPosition == i) {
					child.setSelected(true);
				}
				
				child.layout(w*i, 0, w*i+w, height);
				// Passing true adds the button without requesting another layout pass while this
				// one is running.
				addViewInLayout(child, i, null, true);
			}
			this.invalidate();
		}
	}
}
