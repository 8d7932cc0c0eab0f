package com.dravera.cityofaurora.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that acts as a button.
 */
public class GenericImageViewButton extends ImageView {

	public GenericImageViewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}
}
