/*
 * Stand-in for Urban Airship's SDK, which no registry serves: only the members the app calls. It
 * keeps what those calls set and sends nothing anywhere.
 */
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

public class UAirship {

	private static UAirship sShared;

	private AirshipConfigOptions mOptions;
	private PushManager mPushManager = new PushManager();

	private UAirship(AirshipConfigOptions options) {
		mOptions = options;
	}

	public static boolean isFlying() {
		return sShared != null;
	}

	public static void takeOff(Application application, AirshipConfigOptions options) {
		sShared = new UAirship(options);
	}

	public static void land() {
		sShared = null;
	}

	/**
	 * @return The running instance, null when not flying.
	 */
	public static UAirship shared() {
		return sShared;
	}

	public PushManager getPushManager() {
		return mPushManager;
	}

	public AirshipConfigOptions getAirshipConfigOptions() {
		return mOptions;
	}
}
