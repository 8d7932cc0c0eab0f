/*
 * Lists the app's instances from a cursor, turning each row into an Instance model. A row uses a
 * button-image layout when the instance's button image exists under the skin path. Otherwise it
 * uses a text layout whose name colour and background show whether it is the selected instance
 * stored in settings. newView, bindView and getItemViewType all make that same choice from
 * mSkinPath, so setSkinPath has to be called before rows are bound. Taps on a row's background go
 * to the listener passed to setOnClickListener, with the Instance stored as the view's tag.
 */
package com.dravera.cityofaurora.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.drawables.MenuListDrawable;
import com.dravera.cityofaurora.models.Instance;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.SeedUtils;
import com.dravera.cityofaurora.views.GenericImageViewButton;

/**
* InstancesAdapter.java: Adapter used to populate the {@link com.dravera.cityofaurora.fragments.InstanceListFragment}
* with instances of the application that the user can choose to switch to.
*/
public class InstancesAdapter extends CursorAdapter {

	SeedPreferences mSettings;

	private String mSkinPath;
	private int mCellColor;
	private int mTextColor;
	private int mSelectedTextColor;
	private int mSelectedCellColor;

	private View.OnClickListener mListener;

	public InstancesAdapter(Context context, Cursor c, SeedPreferences settings) {
		super(context, c, 0);

		mSettings = settings;

		// Colours are read from settings only once, here, so settings changed later are not picked
		// up by an existing adapter.
		mTextColor = ColorUtils.parseColorSetting(mSettings.getString(
				"MenuTextColor", "#ff444444"));
		mCellColor = ColorUtils.parseColorSetting(mSettings.getString(
				"MenuCellColor", "#ffffffff"));
		mSelectedTextColor = ColorUtils.parseColorSetting(mSettings.getString(
				"MenuTextSelectedColor", "#ff666666"));
		mSelectedCellColor = ColorUtils.parseColorSetting(mSettings.getString(
				"MenuCellSelectedColor", "#ffffffff"));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Instance instance = Instance.getInstanceFromCursor(cursor);

		GenericImageViewButton itemBackground = (GenericImageViewButton) view.findViewById(R.id.list_item_background);

		// Button rows show the instance's own image sized to the screen; text rows use the on/off
		// cell images instead.
		if (instance.instanceButtonExists(mSkinPath)) {
			String imageName = instance.getInstanceButton();
			MenuListDrawable background = new MenuListDrawable(context, mSkinPath, imageName, mCellColor);
			itemBackground.setImageDrawable(background);

			// Scale the button relative to a 320x480 dp screen
			float n = 1.0f;
			float d = 1.0f;

			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			// At density 1 both factors stay 1 whatever the screen size; otherwise the width
			// factor is the screen width in dp over 320, e.g. 720 px at density 2 gives 360 / 320
			// = 1.125.
			if (metrics.density != 1.0f) {
				n = metrics.widthPixels / metrics.density;
				d = 320.0f;
			}
			float widthFactor = n / d;

			n = 1.0f;
			d = 1.0f;

			// Same rule for height against 480 dp, e.g. 1280 px at density 2 gives 640 / 480 ≈
			// 1.33.
			if (metrics.density != 1.0f) {
				n = metrics.heightPixels / metrics.density;
				d = 480.0f;
			}
			float heightFactor = n / d;

			int originalWidth = background.getIntrinsicWidth();
			int originalHeight = background.getIntrinsicHeight();

			// The skin-scaled intrinsic size is multiplied by the factor and truncated to an int,
			// so a scaled width of 100 at factor 1.125 becomes 112.
			int scaledWidth = (int) (SeedUtils.getScaledSkinDimension(originalWidth, mContext) * widthFactor);
			int scaledHeight = (int) (SeedUtils.getScaledSkinDimension(originalHeight, mContext) * heightFactor);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemBackground.getLayoutParams();
			lp.width = scaledWidth;
			lp.height = scaledHeight;
			itemBackground.setLayoutParams(lp);
		} else {
			TextView name = (TextView) view.findViewById(R.id.instance_list_item_name);

			// The selected instance's id is read from settings on every bind, so only that row
			// gets the selected text colour and the on background.
			if (Instance.getSelectedInstanceId(mSettings) == instance.getId()) {
				name.setTextColor(mSelectedTextColor);
				itemBackground.setImageDrawable(new MenuListDrawable(context, mSkinPath, "menu_cellback_on.png", mSelectedCellColor));
			} else {
				name.setTextColor(mTextColor);
				itemBackground.setImageDrawable(new MenuListDrawable(context, mSkinPath, "menu_cellback_off.png", mCellColor));
			}

			// Set the instance name
			name.setText(instance.getName());
		}

		// The Instance rides on the tag so the forwarded click can tell which instance was tapped;
		// mListener is read at click time, so a listener set after binding still receives the
		// clicks.
		itemBackground.setTag(instance);
		itemBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(v);
			}
		});
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		Instance instance = Instance.getInstanceFromCursor(cursor);
		View view;

		// Must match the test in getItemViewType, or a recycled view of the wrong layout could be
		// handed to bindView.
		if (instance.instanceButtonExists(mSkinPath)) {
			view = inflater.inflate(R.layout.instance_selector_list_item_instance_button, null);
		} else {
			view = inflater.inflate(R.layout.instance_selector_list_item, null);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Rows with a button image and text rows have their own layouts, so a row is only recycled as one
	 * of its own kind.
	 */
	@Override
	public int getItemViewType(int position) {
		return Instance.getInstanceFromCursor((Cursor) getItem(position)).instanceButtonExists(mSkinPath) ? 1 : 0;
	}

	public String getSkinPath() {
		return mSkinPath;
	}

	public void setSkinPath(String value) {
		mSkinPath = value;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		mListener = listener;
	}
}
