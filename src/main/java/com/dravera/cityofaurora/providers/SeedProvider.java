/*
 * A read-only content provider over the SQLite file seed.db, which is built on first open by
 * running each statement of the raw schema resource. query accepts a path only if its first
 * segment is in a fixed list of tables. A three-segment path replaces any selection the caller
 * gave with a ParentID and ParentDataType filter taken from the path. insert, delete and update
 * throw.
 */
package com.dravera.cityofaurora.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dravera.cityofaurora.R;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Serves the app's database: content://PACKAGE.provider/TABLE gives that table's rows, and
 * content://PACKAGE.provider/Links/PARENT_ID/PARENT_DATA_TYPE the links of one record.
 */
public class SeedProvider extends ContentProvider {

	/**
	 * Only these names reach the SQL as table names, since query rejects any other first path
	 * segment before touching the database.
	 */
	private static final String[] TABLES = { "Menu", "Feeds", "Instances", "Scavenger", "Images",
			"TimeIntervals", "Events", "Links", "PushTopics" };

	private DatabaseHelper mHelper;

	/**
	 * @return The uri of the table's rows.
	 */
	public static Uri getTableUri(Context context, String table) {
		return Uri.parse("content://" + context.getPackageName() + ".provider/" + table);
	}

	@Override
	public boolean onCreate() {
		mHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> segments = uri.getPathSegments();
		String table = segments.get(0);
		// For example, .../provider/Feeds passes this check, while .../provider/Users throws
		// IllegalArgumentException.
		if (!Arrays.asList(TABLES).contains(table)) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		// For example, Links/12/3 gives the segments [Links, 12, 3], so the query runs with
		// ParentID = '12' AND ParentDataType = '3'. Paths of any other length keep the caller's
		// own selection.
		if (segments.size() == 3) {
			selection = "ParentID = ? AND ParentDataType = ?";
			selectionArgs = new String[] { segments.get(1), segments.get(2) };
		}
		Cursor cursor = mHelper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
		// Ties the cursor to the requested uri, so a notifyChange on that uri reaches the cursor's
		// observers.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Creates the database from the schema file, res/raw/schema.sql.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		private Context mContext;

		DatabaseHelper(Context context) {
			super(context, "seed.db", null, 1);
			mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			InputStream in = mContext.getResources().openRawResource(R.raw.schema);
			// Splits on a semicolon followed by optional whitespace and a newline. Each statement
			// must therefore end with ';' at the end of a line, and a ';' in the middle of a line
			// stays part of the statement.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
			while (scanner.hasNext()) {
				String statement = scanner.next().trim();
				// Skips the empty piece left after the final ';' and any blank stretches between
				// statements.
				if (statement.length() > 0) {
					db.execSQL(statement);
				}
			}
			scanner.close();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
