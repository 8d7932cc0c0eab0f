package com.dravera.cityofaurora.drawables;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A menu cell: the skin file over the cell colour, or the colour alone when the skin has no such
 * file.
 */
public class MenuListDrawable extends LayerDrawable {

	public MenuListDrawable(Context context, String skinPath, String fileName, int color) {
		super(new Drawable[] { new ColorDrawable(color), CellStateListDrawable.getSkinDrawable(context, skinPath, fileName, color) });
	}
}
