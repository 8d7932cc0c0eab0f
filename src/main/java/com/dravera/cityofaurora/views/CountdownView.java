/*
 * Shows the days, hours and minutes left until a date stored in preferences, over an optional skin
 * background image. Call initialize only after the child views are inflated, since it looks them
 * all up by id. initialize sizes the image view from the image file's bounds, colors the number
 * boxes and labels from preferences, then creates and starts an EventCountdownTimer with this view
 * as its ICountDownTimer. The timer then calls back into onCountdownTick, which fills the three
 * boxes and their plural labels, and onCountdownFinish, which hides the whole view.
 */
package com.dravera.cityofaurora.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.activities.interfaces.ICountDownTimer;
import com.dravera.cityofaurora.drawables.LogoImageView;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.EventCountdownTimer;
import com.dravera.cityofaurora.util.FileUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.SeedUtils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * A view that counts down until a pre-determined date.
 */
public class CountdownView extends LinearLayout  implements ICountDownTimer{
	
	/** Preferences key for defining the color of the numbers that appear in the 
	 * boxes on the countdown. */
	public final static String COUNTDOWN_NUMBER_COLOR = "CountdownNumberColor";
	
	/** Preferences key for defining the color of the day, hour, and minute labels 
	 * below the boxes that contain the numbers on the countdown. */
	public final static String COUNTDOWN_TEXT_COLOR = "CountdownTextColor";
	
	/** Preferences key for defining the color of the boxes that contain the numbers
	 * on the countdown. */
	public final static String COUNTDOWN_BOX_COLOR = "CountdownBoxColor";
	
	/**
	 * Fallback colors, used only when the matching preference key has no value.
	 */
	private final String DEFAULT_TEXT_COLOR = "#FFFFFF";
    private final String DEFAULT_NUMBER_COLOR = "#50595f";
    private final String DEFAULT_BOX_COLOR = "#FFFFFF"; 
	
    Context mContext;
	RelativeLayout mContainer;
	
	EventCountdownTimer mCountdown;
	/**
	 * Read from the "CountdownDate" preference and passed unchanged to the timer; 0 when the key
	 * is missing.
	 */
	int mCountdownDate;
	TextView mDaysLabel;
	TextView mDays;
	TextView mHoursLabel;
	TextView mHours;
	TextView mMinsLabel;
	TextView mMins;
	LogoImageView mCDimage;
	SeedPreferences mSettings;
	String mSkinPath;
	
	public CountdownView(Context context) {
		super(context);
		mContext = context;
	}
	
	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		mContext = context;
	}

	public void initialize(SeedPreferences settings, String skinDir) {
		mSettings = settings;
		// Builds a format pattern, not a path: with skinDir "blue" it ends in "/blue/%1$s", and
		// formatting it with "back_countdown.png" yields that file inside the skin cache
		// directory.
		mSkinPath = FileUtils.getCacheDirectory(mContext,"skins",false,true)
				.getPath() + "/" + skinDir + "/%1$s";
        mCountdownDate = mSettings.getInt("CountdownDate", 0);
		mCDimage = (LogoImageView) findViewById(R.id.countdown_timer_image);
		String filename = String.format(mSkinPath, "back_countdown.png");
		try {
			//get the height of the image for resizing the image view
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes only the header, so outHeight is filled without allocating the bitmap.
			options.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(filename);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Full width, with the height derived by SeedUtils from the image's pixel height.
			RelativeLayout.LayoutParams lp = 
					new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 
							SeedUtils.getScaledSkinDimension(options.outHeight, mContext));
			mCDimage.setLayoutParams(lp);
			mCDimage.setImageDrawable(new BitmapDrawable(getResources(),filename));
			mCDimage.setVisibility(View.VISIBLE);
        } catch (IOException e) {
        	// A missing or unreadable file raises FileNotFoundException, an IOException, so the
        	// view simply drops the image.
        	mCDimage.setVisibility(View.GONE);
        }
        
    	// All three number boxes share the number and box colors, and all three labels share the
    	// text color.
    	mDays = (TextView) findViewById(R.id.countdown_timer_text_days);
		mDays.setTextColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_NUMBER_COLOR, DEFAULT_NUMBER_COLOR)));
		mDays.setBackgroundColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_BOX_COLOR, DEFAULT_BOX_COLOR)));
		mDaysLabel = (TextView) findViewById(R.id.countdown_timer_text_days_label);
		mDaysLabel.setTextColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_TEXT_COLOR, DEFAULT_TEXT_COLOR)));
		
		mHours = (TextView) findViewById(R.id.countdown_timer_text_hours);
		mHours.setTextColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_NUMBER_COLOR, DEFAULT_NUMBER_COLOR)));
		mHours.setBackgroundColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_BOX_COLOR, DEFAULT_BOX_COLOR)));
		mHoursLabel = (TextView) findViewById(R.id.countdown_timer_text_hours_label);
		mHoursLabel.setTextColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_TEXT_COLOR, DEFAULT_TEXT_COLOR)));
		
		mMins = (TextView) findViewById(R.id.countdown_timer_text_mins);
		mMins.setTextColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_NUMBER_COLOR, DEFAULT_NUMBER_COLOR)));
		mMins.setBackgroundColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_BOX_COLOR, DEFAULT_BOX_COLOR)));
		mMinsLabel = (TextView) findViewById(R.id.countdown_timer_text_mins_label);
		mMinsLabel.setTextColor(ColorUtils.parseColorSetting(mSettings.getString(COUNTDOWN_TEXT_COLOR, DEFAULT_TEXT_COLOR)));

		// Runs last, because each tick writes into the TextViews found above.
		mCountdown = EventCountdownTimer.getEventCountdownTimer(mContext, mCountdownDate, this);
		mCountdown.start();
	}
	
	@Override
	public void onCountdownFinish() {
		this.setVisibility(View.GONE);
		invalidate();
	}
	
	@Override
    public void onCountdownTick(String[] timerText, long millisUntilFinished) {
		Resources res = mContext.getResources();
		// timerText needs at least three entries (days, hours, minutes), each a decimal integer,
		// or Integer.parseInt throws; the parsed value picks the plural form, so "1" gives the
		// singular label and "0" or "2" a plural one.
		mDays.setText(timerText[0]);
		mDaysLabel.setText(res.getQuantityText(R.plurals.countdownDays, Integer.parseInt(timerText[0])));
		mHours.setText(timerText[1]);
		mHoursLabel.setText(res.getQuantityText(R.plurals.countdownHours, Integer.parseInt(timerText[1])));
		mMins.setText(timerText[2]);
		mMinsLabel.setText(res.getQuantityText(R.plurals.countdownMinutes, Integer.parseInt(timerText[2])));
	}
	
	@Override
	public EventCountdownTimer getCountdownTimer(long countdown_date) {
		return null;
	}
}
