package com.dravera.cityofaurora.holders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a feed cell, and the link the cell opens.
 */
public class ListViewHolder {
	public TextView row1;
	public TextView row2;
	public TextView row3;
	public ImageView image;
	public String url;
}
