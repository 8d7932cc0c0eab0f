/*
 * Lets the user pick push topics for one data type. It queries that type's PushTopics rows sorted
 * by Name and builds a scrolling column of check boxes, each checked if its topic is registered.
 * Save collects the checked ids and registers that set. pushTopicsExist lets a caller skip the
 * dialog when the type has no topics.
 */
package com.dravera.cityofaurora.controllers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.activities.BaseFragmentActivity;
import com.dravera.cityofaurora.enums.DataType;
import com.dravera.cityofaurora.models.FilterObject;
import com.dravera.cityofaurora.providers.SeedProvider;
import com.dravera.cityofaurora.util.FileUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.UrbanAirshipUtils;
import com.dravera.cityofaurora.views.CheckBoxListItemView;

import java.util.HashSet;
import java.util.Set;

/**
 * PushMessagesDialog.java: Lets the user choose the push topics of a data type, and registers
 * the chosen ones.
 */
public class PushMessagesDialog {

	private static final String TAG = "PushMessagesDialog";

	private BaseFragmentActivity mActivity;
	private DataType mDataType;
	private SeedPreferences mSettings;
	private String mSkinPath;

	public PushMessagesDialog(BaseFragmentActivity activity, DataType dataType, SeedPreferences settings, String skin) {
		mActivity = activity;
		mDataType = dataType;
		mSettings = settings;
		// The same skin template as BaseFragmentActivity.getSkinPath, but built from the skin
		// passed in rather than the selected one.
		mSkinPath = FileUtils.getCacheDirectory(activity, "skins", false, true).getPath() + "/" + skin + "/%1$s";
	}

	private Cursor queryTopics() {
		// Topics are matched by the enum constant's name, so DataType.Event selects rows whose
		// DataType is "Event".
		return mActivity.getContentResolver().query(SeedProvider.getTableUri(mActivity, "PushTopics"), null,
				"DataType = ?", new String[] { mDataType.toString() }, "Name");
	}

	public boolean pushTopicsExist() {
		Cursor topics = queryTopics();
		// Only the count is needed, so the cursor is closed before the result is returned.
		boolean exist = topics.getCount() > 0;
		topics.close();
		return exist;
	}

	/**
	 * Shows the topics, each checked when it is registered.
	 */
	public void show() {
		final LinearLayout list = new LinearLayout(mActivity);
		list.setOrientation(LinearLayout.VERTICAL);
		Cursor topics = queryTopics();
		while (topics.moveToNext()) {
			int id = topics.getInt(topics.getColumnIndex("_id"));
			CheckBoxListItemView item = (CheckBoxListItemView) mActivity.getLayoutInflater().inflate(R.layout.checkbox_list_item, list, false);
			// The last argument is false only for the final topic, because isLast is true just on
			// that row.
			item.initialize(null, id, mSkinPath, UrbanAirshipUtils.isTopicRegistered(mSettings, id),
					topics.getString(topics.getColumnIndex("Name")), !topics.isLast());
			// The FilterObject keeps the topic id on the view so that the Save handler can read it
			// back.
			item.setFilterObject(new FilterObject(id));
			list.addView(item);
		}
		topics.close();

		ScrollView scroll = new ScrollView(mActivity);
		scroll.addView(list);
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.push_topics_title)
				.setView(scroll)
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the checked ids are kept; when nothing is checked, an empty set is
						// registered.
						Set<Integer> ids = new HashSet<Integer>();
						for (int i = 0; i < list.getChildCount(); i++) {
							CheckBoxListItemView item = (CheckBoxListItemView) list.getChildAt(i);
							if (item.isChecked()) {
								ids.add(item.getFilterObject().getId());
							}
						}
						// A registration failure is only logged, and the dialog still closes.
						try {
							UrbanAirshipUtils.registerTopics(mSettings, ids);
						} catch (Exception e) {
							Log.w(TAG, e.getMessage());
						}
					}
				})
				.show();
	}
}
