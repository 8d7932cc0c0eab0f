/*
 * A list row that shows either a check box or a three-state radio image beside a label; which one
 * depends on the initialize overload called. initialize must run after the row's layout is
 * inflated, because it looks up the image, label and divider children by id. In both modes a click
 * advances the state, redraws the image and reports the row's id to the delegate, and a shared
 * touch listener greys the background while the row is pressed. Check state is held in mIsChecked
 * and radio state in mRadioState, and each mode reads only its own field.
 */
package com.dravera.cityofaurora.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.models.FilterObject;
import com.dravera.cityofaurora.util.FileUtils;

public class CheckBoxListItemView extends RelativeLayout {

/**
 * These codes are compared only with each other, in the click handler and in
 * toggleFeedRadioButton. Any other value draws no new image and is left unchanged by a click.
 */
public static final int RADIO_STATE_ON = 1101;
public static final int RADIO_STATE_OFF = 1102;
public static final int RADIO_STATE_INT = 1103;

private Context mContext;	
private OnCheckboxListener mDelegate;
private String mSkinPath;
private Integer mId;
private int mRadioState;
private Boolean mIsChecked;

private boolean mInBounds;
private Rect mRect;
private TextView mLabel;
private ImageView mCheckBoxImageView;
private FilterObject mFilterObject;

public interface OnCheckboxListener {
	void checkboxClicked(CheckBoxListItemView checkbox, Integer id);
}

public CheckBoxListItemView(Context c, AttributeSet attrs, int defStyle) {
	super(c, attrs, defStyle);
	mContext=c;
	setBackgroundColor(Color.WHITE);
}

public CheckBoxListItemView(Context c, AttributeSet attrs) {
	super(c, attrs);
	mContext=c;
	setBackgroundColor(Color.WHITE);
}

public CheckBoxListItemView(Context c) {
	super(c);
	mContext=c;
	setBackgroundColor(Color.WHITE);
}
	
	/**
	 * Check box mode. isSelected must be non-null, because toggleCheckMark unboxes it to pick the
	 * image.
	 */
	public void initialize(OnCheckboxListener delegate, Integer id, String skinPath, Boolean isSelected, String label, Boolean showDivideLines) {
		this.mDelegate = delegate;
		this.mId = id;
		this.mSkinPath = skinPath;
		this.mIsChecked = isSelected;
	
		this.mCheckBoxImageView = (ImageView) findViewById(R.id.checkbox_image);
		this.mLabel = (TextView) findViewById(R.id.item_name_textview);		
		this.mCheckBoxImageView.setImageDrawable(FileUtils.getDrawable(mContext, "filter_check_off.png"));
		this.mLabel.setText(label);
	
		if (showDivideLines)
			turnOnDivideLines();
		
		registerListeners();
		toggleCheckMark();
	}
	
	/**
	 * Radio mode. mIsChecked is not set here, so isChecked returns null for a radio row.
	 */
	public void initialize(OnCheckboxListener delegate, Integer id, String skinPath, int radioState, String label, Boolean showDivideLines) {
		this.mDelegate = delegate;
		this.mId = id;
		this.mSkinPath = skinPath;
		this.mRadioState = radioState;
		this.mCheckBoxImageView = (ImageView) findViewById(R.id.checkbox_image);
		this.mLabel = (TextView) findViewById(R.id.item_name_textview);		
		this.mCheckBoxImageView.setImageDrawable(FileUtils.getDrawable(mContext, "filter_radio_off.png"));
		this.mLabel.setText(label);
	
		if (showDivideLines)
			turnOnDivideLines();
		
		registerFeedListeners();
		toggleFeedRadioButton(radioState);
	}	
	
	private void registerFeedListeners(){
		// The onClickListener advances the radio state and calls the "checkboxClicked(...)" function.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// RADIO_STATE_INT and RADIO_STATE_OFF both go to on, and on goes to off. A row
				// therefore leaves RADIO_STATE_INT at its first click and never returns to it by
				// clicking.
				if (mRadioState == RADIO_STATE_INT){
					setRadioState(RADIO_STATE_ON);
				} else if (mRadioState == RADIO_STATE_OFF){
					setRadioState(RADIO_STATE_ON);
				} else if (mRadioState == RADIO_STATE_ON){
					setRadioState(RADIO_STATE_OFF);
				}
				toggleFeedRadioButton(mRadioState);
				if (mDelegate != null)
					mDelegate.checkboxClicked((CheckBoxListItemView) v, mId);
			}
		});
		setTouchListener();
	}
	
	private void registerListeners() {
		// The onClickListener is responsible for setting the Checked property of this object to its opposite and calling the "checkboxClicked(...)" function.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (mIsChecked)
						setCheckedState(false);
					else
						setCheckedState(true);
					toggleCheckMark();
					if (mDelegate != null)
						mDelegate.checkboxClicked((CheckBoxListItemView) v, mId);
			}
		});
		setTouchListener();
	}
	
	public void setTouchListener(){
		// This keeps track of how the user is interacting with the check box. When the user's finger is pressed on the checkbox
		// the background changes color. When the user slides his finger off the check box it reverts back to its normal color.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false at the end lets the click listener still receive the tap.
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					mRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());					
					mInBounds = true;
					setBackgroundColor(Color.LTGRAY);
				} else if (action == MotionEvent.ACTION_UP) {
					setBackgroundColor(Color.WHITE);
				} else if (action == MotionEvent.ACTION_CANCEL) {
					setBackgroundColor(Color.WHITE);
				} else if (action == MotionEvent.ACTION_MOVE) {
					// mRect holds the view's bounds in parent coordinates, so the touch point,
					// which is relative to the view, is shifted by left and top before the test.
					// For example, a view at top 100 touched at y 30 tests y 130.
					if (!mRect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
						mInBounds = false;
						setBackgroundColor(Color.WHITE);
					}

				}
				return false;
			}
		});
	}
	
	/**
	 * Sets the image for the given state and redraws, but does not change mRadioState.
	 */
	public void toggleFeedRadioButton(int switchType) {
		switch(switchType){
		case RADIO_STATE_ON: 
			this.mCheckBoxImageView.setImageDrawable(FileUtils.getDrawable(mContext, "filter_radio_on.png"));
			break;
		case RADIO_STATE_OFF: 
			this.mCheckBoxImageView.setImageDrawable(FileUtils.getDrawable(mContext, "filter_radio_off.png"));
			break;
		case RADIO_STATE_INT: 
			this.mCheckBoxImageView.setImageDrawable(FileUtils.getDrawable(mContext, "filter_radio_all.png"));
			break;
		}
		invalidate();
	}

	public void toggleCheckMark() {
		if (!mIsChecked) {
			this.mCheckBoxImageView.setImageDrawable(FileUtils.getDrawable(mContext, "filter_check_off.png"));
		} else {
			this.mCheckBoxImageView.setImageDrawable(FileUtils.getDrawable(mContext, "filter_check_on.png"));
		}
		invalidate();
	}

	private void turnOnDivideLines() {
		this.findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
	}
	
	public void setFilterObject(FilterObject filterObject){
		mFilterObject = filterObject;
	}
	
	public FilterObject getFilterObject(){
		return mFilterObject;
	}

	public Boolean isChecked() {
		return this.mIsChecked;
	}

	public void setCheckedState(Boolean checked) {
		this.mIsChecked = checked;
	}
	

	public int getRadioState(){
		return mRadioState;
	}
	
	public void setRadioState(int radioState){
		mRadioState = radioState; 
	}
	
	/**
	 * Get the label associated with this checkbox
	 * @return the label
	 */
	public String getLabel() {
		// Returns an empty string until initialize has found the label view.
		return (this.mLabel == null) ? "" : this.mLabel.getText().toString();
	}

	/**
	 * Set the label associated with this checkbox
	 * @param label the label
	 */
	public void setLabel(String label) {
		// Has no effect until initialize has found the label view.
		if (this.mLabel != null)
			this.mLabel.setText(label);
	}

}
