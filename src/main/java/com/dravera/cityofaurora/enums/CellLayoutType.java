/*
 * Maps the 1 to 5 values of the CellLayoutType setting to feed cell layouts; fromInt finds the
 * constant by its number and getLayoutID gives its layout resource.
 */
package com.dravera.cityofaurora.enums;

import com.dravera.cityofaurora.R;

/**
 * The five layouts of a feed cell, numbered 1 to 5 as in the "CellLayoutType" setting.
 */
public enum CellLayoutType {
	Title(1, R.layout.feeds_cell_title),
	TitleDescription(2, R.layout.feeds_cell_title_description),
	TitleDescriptionDate(3, R.layout.feeds_cell_title_description_date),
	ImageTitleDescription(4, R.layout.feeds_cell_image_title_description),
	ImageTitleDescriptionDate(5, R.layout.feeds_cell_image_title_description_date);

	private final int mValue;
	private final int mLayoutID;

	CellLayoutType(int value, int layoutID) {
		mValue = value;
		mLayoutID = layoutID;
	}

	public static CellLayoutType fromInt(int value) {
		for (CellLayoutType type : values()) {
			if (type.mValue == value) {
				return type;
			}
		}
		// Any value outside 1 to 5 throws; MainActivity's default of 5 picks
		// ImageTitleDescriptionDate.
		throw new IllegalArgumentException("No cell layout type " + value);
	}

	public static int getLayoutID(CellLayoutType type) {
		return type.mLayoutID;
	}
}
