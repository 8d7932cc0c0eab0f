package com.dravera.cityofaurora.holders;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravera.cityofaurora.views.GenericImageViewButton;

/**
 * The views of a sliding menu row.
 */
public class SlidingMenuViewHolder {
	public TextView name;
	public RelativeLayout itemLayout;
	public GenericImageViewButton image;
}
