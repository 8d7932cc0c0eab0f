/*
 * Shows a horizontal strip of buttons, one per time-interval row of a cursor, skinned with images
 * from a skin cache directory. Call initialize first (finds children, reads button colors, loads
 * the side arrows and background), then loadDateSlider (creates the inner row once), then
 * refilterSliderBar to rebuild the buttons. Each button carries its interval id and dates as tags.
 * A click marks that button selected, recolors the rest, saves the clicked button's horizontal
 * offset under "scrollWidth" and notifies the OnSliderChangeListener. After the next layout the
 * strip scrolls back to the saved offset, so the selection stays in view across rebuilds.
 */
package com.dravera.cityofaurora.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravera.cityofaurora.EventApplication;
import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.drawables.SliderBarStateListDrawable;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.FileUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.SeedUtils;

public class DateSliderView extends LinearLayout implements AdapterView.OnItemSelectedListener {
	private HorizontalScrollView scrollView;
	private String mSkinPath;
	private Context mContext;
	private RelativeLayout mSliderBarLayout;
	private OnSliderChangeListener mSliderBarListener;
	private LinearLayout mScrollLayout;
	private String mButtonTextColor;
	private String mSelectedButtonTextColor;
	private Drawable mSliderRight = null;
	private Drawable mSliderLeft = null;
	/**
	 * Holds this view for the anonymous layout listener, where "this" means the listener.
	 */
	private DateSliderView mDateSliderView; 
	/**
	 * Horizontal margin for each button before scaling; at 0 the buttons sit edge to edge.
	 */
	private int mSetMargins = 0;
	/**
	 * Dates of the row matching currentFilterNumber in the last refilter; left unchanged when no
	 * row matches.
	 */
	protected long mCurrentStartDate, mCurrentEndDate;

	public DateSliderView(Context context) {
		super(context);
		mContext = context;
		mDateSliderView = this;	
	}
	public DateSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mDateSliderView = this;
	}

	public void initialize(SeedPreferences settings, String skinDir) {
		// Format pattern whose %1$s is replaced by an image file name in the skin directory.
		mSkinPath = FileUtils.getCacheDirectory(mContext,"skins",false,true).getPath() + "/" + skinDir + "/%1$s";
		this.setOrientation(LinearLayout.VERTICAL);
		scrollView = (HorizontalScrollView) findViewById(R.id.filter_scoll);
		mSliderBarLayout = (RelativeLayout) findViewById(R.id.slider_bar_layout);
		// These two color strings are kept unparsed and passed to ColorUtils each time a button is
		// colored.
		mButtonTextColor = settings.getString("ButtonTextColor", "ff000000");
		mSelectedButtonTextColor = settings.getString("ButtonTextSelectedColor", "ffffffff");
		// Both calls rely on mSkinPath, and setSideIndicators also on mSliderBarLayout, so they
		// must follow the lines above.
		setSideIndicators();
		setBackground();
	}
	/**
	 * This method sets the background drawable of the slider bar view.
	 */
	public void setBackground() {
		Resources r = EventApplication.getContext().getResources();
		ImageView imgBackground = (ImageView) findViewById(R.id.imagebackground);
		imgBackground.setImageDrawable(new BitmapDrawable(r, String.format(mSkinPath, "back_filter.png")));
	}

	/**
	 * This method is responsible for the picture displayed when at the end of
	 * the slider bar
	 */
	public void setSideIndicators() {
		Resources r = EventApplication.getContext().getResources();
		// A constructor never yields null, so the check below depends only on whether the slider
		// bar layout was found.
		mSliderRight = new BitmapDrawable(r, String.format(mSkinPath, "ind_slider_right.png"));
		mSliderLeft = new BitmapDrawable(r, String.format(mSkinPath, "ind_slider_left.png"));
		
		if (mSliderLeft != null && mSliderRight != null && mSliderBarLayout != null) {
				((ImageView) findViewById(R.id.left_scroll)).setImageDrawable(mSliderLeft);
				((ImageView) findViewById(R.id.right_scroll)).setImageDrawable(mSliderRight);
		}
	}

	/**
	 * Sets the SliderChangeLister. onSliderBarFilterChanged will be called when
	 * a time intervale of the slider bar is clicked.
	 * 
	 * @param l the listener to notify
	 */
	public void setOnSliderBarChangeListener(OnSliderChangeListener l) {
		mSliderBarListener = l;
	}

	/**
	 * This method loads the slider bar data.
	 */
	public void loadDateSlider() {
		// Without the slider bar layout in the hierarchy the whole view is hidden.
		if (mSliderBarLayout != null) {
			ViewGroup group = (ViewGroup) findViewById(R.id.filter_scoll);
			// A HorizontalScrollView accepts only one direct child, so the inner row is created
			// just on the first call and repeat calls reuse it.
			if (group.getChildCount() == 0) {
				mScrollLayout = new LinearLayout(mContext);
				mScrollLayout.setOrientation(LinearLayout.HORIZONTAL);
				mScrollLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				group.addView(mScrollLayout);
			}
			mSliderBarLayout.setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
		requestLayout();
	}

	/**
	 * When the slider bar data needs to be re-queried, this is the method that
	 * is responsible for updating the slider bar.
	 * 
	 * @param cursor cursor over the time intervals to display
	 * @param currentFilterNumber id of the time interval to select
	 * @param settings preferences used to store the scroll position
	 */

	public void refilterSliderBar(Cursor cursor, long currentFilterNumber, final SeedPreferences settings) {
		// Needs mScrollLayout from loadDateSlider; all old buttons are dropped before rebuilding.
		mScrollLayout.removeAllViews();
		if (cursor != null) {
			// An empty cursor leaves the strip without buttons and registers no scroll listener.
			if (cursor.moveToFirst()){
				do {
					Button button = new Button(mContext);
					button.setText(cursor.getString(cursor.getColumnIndex("Name")));
					button.setTextAppearance(mContext,R.style.slider_bar_filter_text);
					button.setTextColor(ColorUtils.parseColorSetting(mButtonTextColor));
					button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
							Long item_id = (Long) v.getTag(R.id.tag_time_interval_id);
							Long item_start_date = (Long) v.getTag(R.id.tag_time_interval_startdate);
							Long item_end_date = (Long) v.getTag(R.id.tag_time_interval_enddate);
							// Sums the widths of unselected buttons until the match, so the saved
							// value is the offset of the clicked button: widths 100, 120, 80 with
							// the third clicked store 220. Buttons after the match still add to
							// the sum, but it has already been saved.
							int scrollwidth = 0;
							for (int i=0; i < mScrollLayout.getChildCount(); i++) {
								Button item = (Button) mScrollLayout.getChildAt(i);
								
								Long item_id_found = (Long) item.getTag(R.id.tag_time_interval_id);
								if (item_id.equals(item_id_found)) {
									item.setSelected(true);
									item.setTextColor(ColorUtils.parseColorSetting(mSelectedButtonTextColor));
									settings.edit().putInt("scrollWidth", scrollwidth).commit();
								} else {
									item.setTextColor(ColorUtils.parseColorSetting(mButtonTextColor));
									item.setSelected(false);
									scrollwidth += item.getWidth();
								}
							}
							
							// The listener is optional; selection and scroll state are updated
							// even when none is set.
							if (mSliderBarListener != null) {
								mSliderBarListener.onSliderBarFilterChanged(v, item_id, item_start_date, item_end_date);
							}
						}
						});
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					params.setMargins(SeedUtils.getScaledPixels(mSetMargins, mContext ), 0, SeedUtils.getScaledPixels(mSetMargins, mContext), 0);
					button.setLayoutParams(params);
					button.setPadding(0, 0, 0, 0);
					button.setBackgroundDrawable(new SliderBarStateListDrawable(mContext, mSkinPath));

					// The cursor must provide "_id", "StartDate", "EndDate" and "Name" columns.
					long rowid = cursor.getLong(cursor.getColumnIndex("_id"));
					long startDate = cursor.getLong(cursor.getColumnIndex("StartDate"));
					long endDate = cursor.getLong(cursor.getColumnIndex("EndDate"));
					
					// The first row is selected by default; when a later row matches
					// currentFilterNumber, the child 0 check below deselects that first button
					// again.
					if (cursor.isFirst()) {
						button.setSelected(true);
					}
					// With ids 4, 7, 9 and currentFilterNumber 7, the second button is selected
					// and colored, the first is deselected, and its dates become the current
					// dates.
					if (rowid == currentFilterNumber) {
						button.setSelected(true);
						button.setTextColor(ColorUtils.parseColorSetting(mSelectedButtonTextColor));
						if (mScrollLayout.getChildAt(0) != null) {
							mScrollLayout.getChildAt(0).setSelected(false);
						}
						mCurrentStartDate = startDate;
						mCurrentEndDate = endDate;
					}
					
					button.setTag(R.id.tag_time_interval_id, rowid);
					button.setTag(R.id.tag_time_interval_startdate, startDate);
					button.setTag(R.id.tag_time_interval_enddate, endDate);
					
					mScrollLayout.addView(button); 
				}
				while(cursor.moveToNext());
				// Buttons have no width until laid out, so scrolling waits for the next global
				// layout; the listener removes itself first so it runs only once, using the
				// pre-Jelly Bean method name on older platforms.
				ViewTreeObserver vto = this.getViewTreeObserver();
				if (vto.isAlive()) {
					vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressLint("NewApi")
						@Override
						public void onGlobalLayout() {
							if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
								mDateSliderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							} else {
								mDateSliderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							}
							scrollView.smoothScrollTo(settings.getInt("scrollWidth", 0), 0);
						}
					});
				}
			}
		} else {
			// With a null cursor the old buttons are already removed and the bar is hidden.
			mSliderBarLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * This interface is used to let the listening class know when the slider bar
	 * value has changed.
	 *
	 */
	public interface OnSliderChangeListener {
		// arguments: view, timeIntervalId, startDate, endDate
		void onSliderBarFilterChanged(View v, long timeIntervalId, long startDate, long endDate);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
	/**
	 * Counts only buttons, as the inner row holds nothing else.
	 */
	public int getNumSlidebarChildren () {
		return mScrollLayout.getChildCount();
	}
	public LinearLayout getScrollLayout() {
		return mScrollLayout;
	}
	public long getCurrentStartDate() {
		return mCurrentStartDate;
	}
	public long getCurrentEndDate() {
		return mCurrentEndDate;
	}
}
