/*
 * Asks a yes/no question with the push_message text. Yes calls the listener that newInstance
 * stored, and no only dismisses the dialog.
 */
package com.dravera.cityofaurora.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dravera.cityofaurora.R;

/**
 * PushMessagingDialogFragment.java: Asks whether the user wants push notifications.
 */
public class PushMessagingDialogFragment extends DialogFragment {

	/**
	 * Told when the user says yes.
	 */
	public interface OnPositiveButtonClicked {
		void PositiveClicked();
	}

	private OnPositiveButtonClicked mListener;

	public static PushMessagingDialogFragment newInstance(String skin, OnPositiveButtonClicked listener) {
		PushMessagingDialogFragment fragment = new PushMessagingDialogFragment();
		Bundle args = new Bundle();
		// The skin name is stored under the key "skin" in the fragment's arguments Bundle.
		args.putString("skin", skin);
		fragment.setArguments(args);
		// The listener is kept only in this field, not in the arguments, because an arbitrary
		// interface object cannot go into a Bundle.
		fragment.mListener = listener;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.push_message)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs on the main thread when yes is pressed. mListener must have been
						// set by newInstance before the dialog is shown.
						mListener.PositiveClicked();
					}
				})
				.setNegativeButton(R.string.no, null)
				.create();
	}
}
