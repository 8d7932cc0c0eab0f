/*
 * An ImageView with only the attribute-set constructor, which is the one used when it is inflated
 * from XML.
 */
package com.dravera.cityofaurora.drawables;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image behind the countdown.
 */
public class LogoImageView extends ImageView {

	public LogoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
