/*
 * Builds the main screen and switches its content. At creation it restarts push if its API keys
 * changed, then lays out the countdown and a tab bar fed by the Menu table. It opens the first
 * Menu row's screen and checks push last. openScreen is the one path by which startup, the tabs
 * and the sliding menu change the content area: it tears down the previous pager, fragment and
 * views, builds the screen for the row's Type, and marks the row in the sliding menu. The Events
 * screen shares mPager with showEvents, which gives it a new adapter each time the date slider
 * changes interval.
 */
package com.dravera.cityofaurora.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.adapters.FeedsCursorAdapter;
import com.dravera.cityofaurora.adapters.ImageStatePagerCursorAdapter;
import com.dravera.cityofaurora.adapters.ScavengerCursorAdapter;
import com.dravera.cityofaurora.adapters.StaticDataDetailStatePagerCursorAdapter;
import com.dravera.cityofaurora.adapters.TabBarCursorAdapter;
import com.dravera.cityofaurora.enums.DataType;
import com.dravera.cityofaurora.enums.DispatchActions;
import com.dravera.cityofaurora.fragments.InstanceListFragment;
import com.dravera.cityofaurora.fragments.SlidingMenuFragment;
import com.dravera.cityofaurora.holders.ListViewHolder;
import com.dravera.cityofaurora.providers.SeedProvider;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.FileUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.UrbanAirshipUtils;
import com.dravera.cityofaurora.views.ButtonListView;
import com.dravera.cityofaurora.views.CountdownView;
import com.dravera.cityofaurora.views.DateSliderView;

/**
 * MainActivity.java: The app's screen: the countdown, the menu, the tab bar and the screen of the
 * chosen menu row.
 */
public class MainActivity extends BaseFragmentActivity implements AdapterView.OnItemSelectedListener {

	private static final String TAG = "MainActivity";

	private SeedPreferences mSettings;
	private String mSkin;
	/**
	 * Pager of the Events or Gallery screen, and null on other screens; openScreen clears it
	 * before building the next screen, and showEvents sets its adapter.
	 */
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSettings = new SeedPreferences(this);
		mSkin = SeedPreferences.getSelectedSkin(this);
		// Push is restarted only when the stored API keys have changed; a failure is logged as a
		// warning and the screen is still built.
		if (UrbanAirshipUtils.hasUrbanAirshipAPIKeysUpdated(mSettings)) {
			try {
				UrbanAirshipUtils.restartUrbanAirship(getApplication(), mSettings);
			} catch (Exception e) {
				Log.w(TAG, e.getMessage());
			}
		}
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.main);

		((CountdownView) findViewById(R.id.countdown)).initialize(mSettings, mSkin);

		ButtonListView tabBar = (ButtonListView) findViewById(R.id.tab_bar);
		tabBar.setTextColor(ColorUtils.parseColorSetting(mSettings.getString("TabBarTextColor", "#ffffffff")));
		// One Menu cursor feeds the tab bar and also picks the first screen; it stays open as the
		// adapter's data.
		Cursor menu = query("Menu", null, null, null);
		tabBar.setAdapter(new TabBarCursorAdapter(this, menu,
				ColorUtils.parseColorSetting(mSettings.getString("TabBarColor", "#ff333333")),
				ColorUtils.parseColorSetting(mSettings.getString("TabBarSelectedColor", "#ff3f7fbf"))));
		tabBar.setOnItemSelectedListener(this);

		// The first row's screen opens first, as its tab is the selected one.
		if (menu.moveToFirst()) {
			// The Type column chooses the case in openScreen; a Type that matches no
			// DispatchActions value makes fromInt throw IllegalArgumentException.
			openScreen(menu.getLong(menu.getColumnIndex("_id")), menu.getInt(menu.getColumnIndex("Type")));
		}

		UrbanAirshipUtils.checkUrbanAirship(mSettings, false, mSkin, this);
	}

	/**
	 * Queries a provider table by name with all columns; each returned cursor here is handed to an
	 * adapter or a slider as its data.
	 */
	private Cursor query(String table, String selection, String[] selectionArgs, String sortOrder) {
		return getContentResolver().query(SeedProvider.getTableUri(this, table), null, selection, selectionArgs, sortOrder);
	}

	/**
	 * A tab opens the screen of its row.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The tab's item is the Menu cursor moved to that position, and id is its _id, so a tab
		// opens the same screen as the matching menu row.
		Cursor row = (Cursor) parent.getItemAtPosition(position);
		openScreen(id, row.getInt(row.getColumnIndex("Type")));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Opens the screen of a Menu row.
	 *
	 * @param menuID The row's id, shown as selected in the menu.
	 * @param type The row's Type, a {@link DispatchActions} value.
	 */
	public void openScreen(long menuID, int type) {
		FragmentManager fm = getSupportFragmentManager();
		// Removing the pager's adapter removes its pages.
		if (mPager != null) {
			mPager.setAdapter(null);
			// Reset to null so that a screen whose case sets no pager leaves showEvents and the
			// next call without a stale one.
			mPager = null;
		}
		Fragment shown = fm.findFragmentById(R.id.main_content);
		if (shown != null) {
			fm.beginTransaction().remove(shown).commit();
			// Running the removal now empties main_content before the new screen is added, so
			// findFragmentById finds only the new fragment next time.
			fm.executePendingTransactions();
		}
		FrameLayout content = (FrameLayout) findViewById(R.id.main_content);
		content.removeAllViews();

		// fromInt throws for an unknown Type, after the old screen is already gone.
		switch (DispatchActions.fromInt(type)) {
		case Feeds:
			ListView feeds = new ListView(this);
			// Newest feeds first; the cell layout defaults to 5, and the one CellColor setting
			// gives both the normal and the pressed colour.
			feeds.setAdapter(new FeedsCursorAdapter(this, mSettings, mSkin, query("Feeds", null, null, "PubDate DESC"),
					mSettings.getInt("CellLayoutType", 5),
					ColorUtils.parseColorSetting(mSettings.getString("CellColor", "00000000")),
					ColorUtils.parsePressedColorSetting(mSettings.getString("CellColor", "00000000"))));
			feeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Each cell's holder carries its feed url, which is opened with ACTION_VIEW.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((ListViewHolder) view.getTag()).url)));
				}
			});
			content.addView(feeds);
			break;
		case Events:
			// The layout is inflated into content, so the pager and slider in it are found by id
			// on the activity.
			getLayoutInflater().inflate(R.layout.events, content);
			mPager = (ViewPager) findViewById(R.id.main_pager);
			DateSliderView slider = (DateSliderView) findViewById(R.id.date_slider);
			slider.initialize(mSettings, mSkin);
			slider.loadDateSlider();
			slider.setOnSliderBarChangeListener(new DateSliderView.OnSliderChangeListener() {
				@Override
				public void onSliderBarFilterChanged(View v, long timeIntervalId, long startDate, long endDate) {
					showEvents(timeIntervalId, startDate, endDate);
				}
			});
			// The interval that starts earliest is shown first; with no intervals the pager keeps
			// no adapter until the slider reports a change.
			Cursor intervals = query("TimeIntervals", null, null, "StartDate");
			if (intervals.moveToFirst()) {
				long intervalId = intervals.getLong(intervals.getColumnIndex("_id"));
				slider.refilterSliderBar(intervals, intervalId, mSettings);
				showEvents(intervalId, slider.getCurrentStartDate(), slider.getCurrentEndDate());
			}
			break;
		case Gallery:
			mPager = new ViewPager(this);
			// The id is set before pages are added, because the fragment pager adapter adds its
			// page fragments to the container by that id.
			mPager.setId(R.id.main_pager);
			content.addView(mPager);
			mPager.setAdapter(new ImageStatePagerCursorAdapter(fm, query("Images", null, null, null)));
			break;
		case Scavenger:
			ListView scavenger = new ListView(this);
			scavenger.setBackgroundDrawable(FileUtils.getDrawable(this, "list_cellback.png"));
			scavenger.setAdapter(new ScavengerCursorAdapter(this, query("Scavenger", null, null, null), mSettings, getResources(), mSkin));
			content.addView(scavenger);
			break;
		case ChangeInstance:
			fm.beginTransaction().add(R.id.main_content, new InstanceListFragment()).commit();
			// Executed at once so that the next openScreen finds this fragment in main_content and
			// removes it.
			fm.executePendingTransactions();
			break;
		}
		((SlidingMenuFragment) fm.findFragmentById(R.id.sliding_menu)).setSelectedID(menuID);
	}

	/**
	 * Shows the events that start in a time interval.
	 */
	private void showEvents(long timeIntervalId, long startDate, long endDate) {
		// StartDate must fall in [startDate, endDate): for an interval of 100 to 200, events
		// starting at 100 to 199 are shown, and one at 200 belongs to the next interval.
		Cursor events = query(DataType.Event.getTableName(), "StartDate >= ? AND StartDate < ?",
				new String[] { String.valueOf(startDate), String.valueOf(endDate) }, "StartDate");
		// A new adapter for each interval; every page gets data type index 0 and the interval's
		// id.
		mPager.setAdapter(new StaticDataDetailStatePagerCursorAdapter(getSupportFragmentManager(), events, DataType.Event, 0, timeIntervalId));
	}
}
