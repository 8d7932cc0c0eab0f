package com.dravera.cityofaurora.drawables;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

/**
 * A date slider button's background: the skin's selected image when it is selected or pressed,
 * its plain image otherwise.
 */
public class SliderBarStateListDrawable extends StateListDrawable {

	public SliderBarStateListDrawable(Context context, String skinPath) {
		Drawable selected = CellStateListDrawable.getSkinDrawable(context, skinPath, "slider_bar_selected.png", Color.DKGRAY);
		addState(new int[] { android.R.attr.state_selected }, selected);
		addState(new int[] { android.R.attr.state_pressed }, selected);
		addState(StateSet.WILD_CARD, CellStateListDrawable.getSkinDrawable(context, skinPath, "slider_bar.png", Color.LTGRAY));
	}
}
