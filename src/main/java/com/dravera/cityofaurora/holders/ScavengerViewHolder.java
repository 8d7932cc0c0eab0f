package com.dravera.cityofaurora.holders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a scavenger hunt row.
 */
public class ScavengerViewHolder {
	public TextView name;
	public TextView description;
	public TextView points;
	public ImageView completed;
}
