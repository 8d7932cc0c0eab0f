package com.dravera.cityofaurora.drawables;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import java.io.File;

/**
 * A cell background: the pressed and the normal skin file, or where a file is missing, the
 * pressed and the normal colour.
 */
public class CellStateListDrawable extends StateListDrawable {

	public CellStateListDrawable(Context context, String skinPath, String normalFile, String pressedFile, int color, int pressedColor) {
		addState(new int[] { android.R.attr.state_pressed }, getSkinDrawable(context, skinPath, pressedFile, pressedColor));
		addState(StateSet.WILD_CARD, getSkinDrawable(context, skinPath, normalFile, color));
	}

	/**
	 * @param skinPath The skin path template, "%1$s" standing for the file name.
	 * @return The skin file as a drawable, or the colour when the skin has no such file.
	 */
	static Drawable getSkinDrawable(Context context, String skinPath, String fileName, int color) {
		String path = String.format(skinPath, fileName);
		if (new File(path).exists()) {
			return new BitmapDrawable(context.getResources(), path);
		}
		return new ColorDrawable(color);
	}
}
