/*
 * Lists the Instances rows. A click selects the clicked instance in the settings, registers the
 * current instance for push, rebinds this list, and refreshes the sliding menu so that its texts
 * taken from settings follow the new instance.
 */
package com.dravera.cityofaurora.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.activities.BaseFragmentActivity;
import com.dravera.cityofaurora.adapters.InstancesAdapter;
import com.dravera.cityofaurora.models.Instance;
import com.dravera.cityofaurora.providers.SeedProvider;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.UrbanAirshipUtils;

/**
 * InstanceListFragment.java: The instances of the application; tapping one selects it.
 */
public class InstanceListFragment extends ListFragment implements View.OnClickListener {

	private static final String TAG = "InstanceListFragment";

	private SeedPreferences mSettings;
	private InstancesAdapter mAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
		mSettings = new SeedPreferences(activity);
		mAdapter = new InstancesAdapter(activity, activity.getContentResolver().query(
				SeedProvider.getTableUri(activity, "Instances"), null, null, null, null), mSettings);
		mAdapter.setSkinPath(activity.getSkinPath());
		// Clicks reach onClick with the clicked view, whose tag must be an Instance.
		mAdapter.setOnClickListener(this);
		setListAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		((Instance) v.getTag()).select(mSettings);
		// A push failure is only logged; the selection stays, and the list and the menu are still
		// refreshed.
		try {
			UrbanAirshipUtils.registerCurrentInstance(mSettings);
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}
		mAdapter.notifyDataSetChanged();
		((SlidingMenuFragment) getFragmentManager().findFragmentById(R.id.sliding_menu)).refresh();
	}
}
