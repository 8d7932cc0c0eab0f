package com.dravera.cityofaurora.models;

/**
 * A choice shown by a {@link com.dravera.cityofaurora.views.CheckBoxListItemView}: the id of its
 * record.
 */
public class FilterObject {

	private int mId;

	public FilterObject(int id) {
		mId = id;
	}

	public int getId() {
		return mId;
	}
}
