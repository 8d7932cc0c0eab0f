/*
 * Stand-in for Urban Airship's SDK, which no registry serves: keeps the push state the app sets
 * and sends nothing anywhere.
 */
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

	private boolean mUserNotificationsEnabled;
	private Set<String> mTags = new HashSet<String>();

	public void setUserNotificationsEnabled(boolean enabled) {
		mUserNotificationsEnabled = enabled;
	}

	public void setTags(Set<String> tags) {
		mTags = new HashSet<String>(tags);
	}
}
