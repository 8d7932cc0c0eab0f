/*
 * Shows one row per cursor record with its name, description and point value, plus a stamp image
 * shown only when the record's ParentID is non-zero. newView inflates each row once, colours its
 * text from the CellTextColor setting and loads the stamp from the skin folder into a holder kept
 * on the view's tag. bindView then only fills that holder from the current cursor row. The skin
 * path is a format string whose %1$s placeholder is replaced by a file name.
 */
package com.dravera.cityofaurora.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.holders.ScavengerViewHolder;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.DrawableLoader;
import com.dravera.cityofaurora.util.FileUtils;
import com.dravera.cityofaurora.util.SeedPreferences;

public class ScavengerCursorAdapter extends CursorAdapter {

	private SeedPreferences mSettings;

	private int mCellAltColor;
	private int mCellColor;
	private int mCellPressedColor;

	private String mSkin;
	private String mSkinPath;

	private Resources mResources;

	private DrawableLoader mDrawableLoader;

	public ScavengerCursorAdapter(Context context, Cursor c, SeedPreferences settings, Resources resources, String skinPath) {
		super(context, c, 0);

		// The drawable loader uses the skin selected in settings, while mSkinPath is built from
		// the skinPath argument, so the two can refer to different skins.
		mSkin = SeedPreferences.getSelectedSkin(context);
		mSettings = settings;
		mResources = resources;
		mDrawableLoader = new DrawableLoader(context, mSkin);

		// Builds "<cache dir>/skins/<skinPath>/%1$s"; String.format with a file name fills the
		// placeholder, as newView does for the stamp image.
		StringBuilder skinPathBuilder = new StringBuilder(
				FileUtils.getCacheDirectory(context, "skins", false, true)
						.getPath());
		skinPathBuilder.append("/");
		skinPathBuilder.append(skinPath);
		skinPathBuilder.append("/%1$s");
		mSkinPath = skinPathBuilder.toString();

		mCellColor = ColorUtils.parseColorSetting(mSettings.getString(
				"CellColor", "00000000"));
		mCellAltColor = ColorUtils.parseColorSetting(mSettings.getString(
				"AltCellColor", "00000000"));
		// The pressed colour is derived from the same CellColor setting as the normal cell colour.
		mCellPressedColor = ColorUtils.parsePressedColorSetting(mSettings
				.getString("CellColor", "00000000"));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ScavengerViewHolder holder = (ScavengerViewHolder) view.getTag();

		holder.name.setText(cursor.getString(cursor.getColumnIndex("Name")));

		// Carriage returns are stripped so CRLF line endings show as single line breaks.
		holder.description.setText(cursor.getString(cursor.getColumnIndex("Description")).replace("\r", ""));

		// Only the exact string "1" gets the singular "point"; any other value, including "0",
		// gets "points".
		if ("1".equals(cursor.getString(cursor.getColumnIndex("PointValue")))) {
			holder.points.setText(cursor.getString(cursor.getColumnIndex("PointValue")) + " point");
		} else {
			holder.points.setText(cursor.getString(cursor.getColumnIndex("PointValue")) + " points");
		}

		// A non-zero ParentID marks the item as completed; rows are recycled, so both branches
		// must set the visibility.
		if (cursor.getInt(cursor.getColumnIndex("ParentID")) != 0) {
			holder.completed.setVisibility(View.VISIBLE);
		} else {
			holder.completed.setVisibility(View.GONE);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View view = ((Activity) context).getLayoutInflater().inflate(R.layout.scavenger_list_list_item, null);

		int textColor = ColorUtils.parseColorSetting(mSettings.getString(
				"CellTextColor", "FF40FF00"));

		ScavengerViewHolder holder = new ScavengerViewHolder();

		holder.name = (TextView) view.findViewById(R.id.scavenger_list_name);
		holder.name.setTextColor(textColor);

		holder.description = (TextView) view.findViewById(R.id.scavenger_list_description);
		holder.description.setTextColor(textColor);

		holder.points = (TextView) view.findViewById(R.id.scavenger_list_points);
		holder.points.setTextColor(textColor);

		holder.completed = (ImageView) view.findViewById(R.id.scavenger_list_completed);
		// The stamp is decoded once per inflated row and stays in place each time the row is
		// rebound.
		holder.completed.setImageDrawable(new BitmapDrawable(mResources, String.format(mSkinPath, "completed_stamp.png")));

		view.setTag(holder);

		return view;
	}

	public DrawableLoader getImageLoader() {
		return mDrawableLoader;
	}

	public void setImageLoader(DrawableLoader value) {
		mDrawableLoader = value;
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		return super.swapCursor(newCursor);
	}
}
