/*
 * A gallery page. newInstance stores the url in the fragment's arguments, which are kept when the
 * fragment is recreated, and onCreateView loads that url into a plain ImageView.
 */
package com.dravera.cityofaurora.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravera.cityofaurora.util.DrawableLoader;
import com.dravera.cityofaurora.util.SeedPreferences;

/**
 * ImageFragment.java: A gallery page showing the picture at its url.
 */
public class ImageFragment extends Fragment {

	public static ImageFragment newInstance(String url) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		// The loader gets the view to fill and the "Medium" size, and uses the selected skin, not
		// one passed in.
		new DrawableLoader(getActivity(), SeedPreferences.getSelectedSkin(getActivity()))
				.loadDrawable(getArguments().getString("url"), image, "Medium", null);
		return image;
	}
}
