/*
 * A tappable text row for one link record. The constructor styles it from settings: text colour,
 * 10 dp padding, and a skin background with a pressed state. populateInfo fills the name and url
 * from a cursor row, and a tap starts a VIEW intent for that url.
 */
package com.dravera.cityofaurora.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dravera.cityofaurora.drawables.CellStateListDrawable;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.SeedUtils;

/**
 * A link row of a detail screen: shows the link's name and opens its url when tapped.
 */
public class ListCellLinkView extends TextView implements View.OnClickListener {

	private SeedPreferences mSettings;
	private String mSkinPath;
	private String mUrl;

	public ListCellLinkView(Context context, SeedPreferences settings, String skinPath) {
		super(context);
		mSettings = settings;
		mSkinPath = skinPath;
		// Gives 10 dp of padding on every side, for example 20 px on a screen with density 2.0.
		int padding = SeedUtils.getScaledPixels(10, context);
		setPadding(padding, padding, padding, padding);
		setTextColor(ColorUtils.parseColorSetting(settings.getString("CellTextColor", "FF40FF00")));
		// The normal and pressed colours are both derived from the one CellColor setting, so that
		// setting styles both states.
		setBackgroundDrawable(new CellStateListDrawable(context, skinPath, "list_cellback.png", "list_cellback_pressed.png",
				ColorUtils.parseColorSetting(settings.getString("CellColor", "00000000")),
				ColorUtils.parsePressedColorSetting(settings.getString("CellColor", "00000000"))));
		setOnClickListener(this);
	}

	/**
	 * A new row with the settings and skin of the prototype.
	 */
	public ListCellLinkView(ListCellLinkView prototype) {
		// Copies only the settings and skin path. The new row has no text or url until
		// populateInfo is called on it.
		this(prototype.getContext(), prototype.mSettings, prototype.mSkinPath);
	}

	/**
	 * Shows the link of the cursor's row.
	 */
	public void populateInfo(Cursor data) {
		setText(data.getString(data.getColumnIndex("Name")));
		mUrl = data.getString(data.getColumnIndex("Url"));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
		// NEW_TASK lets the start work even when the view's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
}
