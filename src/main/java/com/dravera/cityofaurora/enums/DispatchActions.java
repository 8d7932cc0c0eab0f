package com.dravera.cityofaurora.enums;

/**
 * The screens a menu row or tab opens, as stored in the Menu rows' Type column.
 */
public enum DispatchActions {
	Feeds(1),
	Events(2),
	Gallery(3),
	Scavenger(4),
	ChangeInstance(5);

	private final int mValue;

	DispatchActions(int value) {
		mValue = value;
	}

	public int toInt() {
		return mValue;
	}

	public static DispatchActions fromInt(int value) {
		for (DispatchActions action : values()) {
			if (action.mValue == value) {
				return action;
			}
		}
		throw new IllegalArgumentException("No dispatch action " + value);
	}
}
