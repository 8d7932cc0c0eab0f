package com.dravera.cityofaurora.enums;

/**
 * The kinds of records the app shows, each with the table that holds it.
 */
public enum DataType {
	Event("Events");

	private final String mTableName;

	DataType(String tableName) {
		mTableName = tableName;
	}

	public String getTableName() {
		return mTableName;
	}
}
