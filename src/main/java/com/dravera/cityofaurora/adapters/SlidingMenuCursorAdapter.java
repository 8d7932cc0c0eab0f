/*
 * Fills the sliding menu from a cursor of menu entries, using one reusable row layout per entry.
 * bindView picks the title and highlights the row whose _id equals the id given to the
 * constructor. It also loads the entry's icon through the hosting activity's skin path and sends
 * taps on that icon to the fragment's onListItemClick with the row's cursor position. mContext has
 * to be a BaseFragmentActivity, because the icon path comes from its getSkinPath format string.
 */
package com.dravera.cityofaurora.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.activities.BaseFragmentActivity;
import com.dravera.cityofaurora.enums.DispatchActions;
import com.dravera.cityofaurora.fragments.SlidingMenuFragment;
import com.dravera.cityofaurora.holders.SlidingMenuViewHolder;
import com.dravera.cityofaurora.models.Instance;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.SeedUtils;
import com.dravera.cityofaurora.views.GenericImageViewButton;

/**
* SlidingMenuCursorAdapter.java: Adapter used to populate the {@link com.dravera.cityofaurora.fragments.SlidingMenuFragment}.
*/
public class SlidingMenuCursorAdapter extends CursorAdapter {

	private SeedPreferences mSettings;
	private String mSkinPath;
	private SlidingMenuFragment mFragment;
	private long mSelectedID;

	private int mCellColor;
	private int mTextColor;
	private int mSelectedColor;
	private int mHeaderTextColor;
	private int mHeaderColor;

	public SlidingMenuCursorAdapter(Context context, SeedPreferences settings, SlidingMenuFragment fragment, Cursor c, String skinPath, long id) {
		super(context, c, 0);

		mSettings = settings;
		mSkinPath = skinPath;
		mFragment = fragment;
		mSelectedID = id;

		mCellColor = ColorUtils.parseColorSetting(mSettings.getString("MenuCellColor", "#aa000000"));
		mTextColor = ColorUtils.parseColorSetting(mSettings.getString("MenuTextColor", "#ffffffff"));
		mSelectedColor = ColorUtils.parseColorSetting(mSettings.getString("MenuCellSelectedColor", "#dd000000"));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		SlidingMenuViewHolder holder = (SlidingMenuViewHolder) view.getTag();

		int type = cursor.getInt(cursor.getColumnIndex("Type"));
		// Captured as final so the click listener below reports this row's position even after the
		// cursor has moved on.
		final int position = cursor.getPosition();

		String title;
		// For the change-instance entry the title is the row's Name followed by the selected
		// instance's name from settings, e.g. "Switch" and "Downtown" give "Switch Downtown".
		if (type == DispatchActions.ChangeInstance.toInt()) {
			title = String.format("%1$s %2$s", cursor.getString(cursor.getColumnIndex("Name")), Instance.getSelectedInstanceName(mSettings));
		} else {
			title = cursor.getString(cursor.getColumnIndex("Name"));
		}

		holder.itemLayout.setVisibility(View.VISIBLE);

		// Rows are recycled, so both branches set the background; otherwise a reused row could
		// keep the selected colour.
		if (cursor.getLong(cursor.getColumnIndex("_id")) == mSelectedID) {
			holder.itemLayout.setBackgroundColor(mSelectedColor);
		} else {
			holder.itemLayout.setBackgroundColor(mCellColor);
		}

		// The Image column is a file name placed into the activity's skin path format; a missing
		// file leaves the drawable's bitmap null, which is checked below.
		BitmapDrawable resource = new BitmapDrawable(mContext.getResources(), String.format(((BaseFragmentActivity) mContext).getSkinPath(), cursor.getString(cursor.getColumnIndex("Image"))));
		holder.image.setImageDrawable(resource);
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment's click handler receives only the position; the list view, item
				// view and id are passed as null and 0.
				mFragment.onListItemClick(null, null, position, 0);
			}
		});

		if (holder.name != null) {
			holder.name.setText(title);

			// Without an icon the name is indented 10 scaled pixels, and with one by 50, so the
			// text starts past the icon.
			if (resource.getBitmap() == null) {
				holder.name.setPadding(SeedUtils.getScaledPixels(10, context), 0, 0, 0);
			} else {
				holder.name.setPadding(SeedUtils.getScaledPixels(50, context), 0, 0, 0);
			}
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		SlidingMenuViewHolder holder = new SlidingMenuViewHolder();
		View view = inflater.inflate(R.layout.sliding_menu_list_item, null);
		holder.name = (TextView) view.findViewById(R.id.sliding_menu_name);
		holder.name.setTextColor(mTextColor);
		holder.itemLayout = (RelativeLayout) view.findViewById(R.id.sliding_menu_item);
		holder.itemLayout.setBackgroundColor(mCellColor);

		// A zero, fully transparent cell colour leaves the row view's own background as inflated.
		if (mCellColor != 0)
			view.setBackgroundColor(mCellColor);

		holder.image = (GenericImageViewButton) view.findViewById(R.id.sliding_menu_image);
		view.setTag(holder);
		return view;
	}
}
