/*
 * Manages the app's Urban Airship push setup and its push tags. Setup reads the key and secret
 * from SeedPreferences and takes off once; restart lands a running instance and then sets up
 * again. Each register method loads the tag set saved under PREF_UA_TAG_ARRAY, changes it, sends
 * the whole set to the push manager, and saves it locally only after that call returns. Topic
 * lookups read only this saved set, never the push service.
 */
package com.dravera.cityofaurora.util;

import android.app.Application;
import android.content.Context;

import com.dravera.cityofaurora.activities.BaseFragmentActivity;
import com.dravera.cityofaurora.controllers.PushMessagesDialog;
import com.dravera.cityofaurora.enums.DataType;
import com.dravera.cityofaurora.fragments.dialogs.PushMessagingDialogFragment;
import com.dravera.cityofaurora.models.Instance;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UrbanAirshipUtils {

	/**
	 * Tags are a prefix plus an id, e.g. "Topic_" + 12 gives "Topic_12"; the prefixes let each
	 * register method find and replace only its own kind of tag in the shared set.
	 */
	public static final String TOPIC_TAG_PREFIX = "Topic_";
	public static final String INSTANCE_TAG_PREFIX = "InstanceId_";
	public static final String CLIENT_EVENT_ID_PREFIX = "ClientEventId_";
	public static final String PREF_UA_TAG_ARRAY = "com.dravera.cityofaurora.UrbanAirshipUtils.TagArray";
	public static final String PREF_UA_LAST_LOCATION_SENT = "com.dravera.cityofaurora.UrbanAirshipUtils.LastLocation";
	public static final long TIME_BETWEEN_LOCATION_UPDATES = 0L; 
	
	/**
	 * Does nothing if Urban Airship is already flying; otherwise builds production options from
	 * the stored key and secret and takes off.
	 */
	public static void setupUrbanAirship(Application application, SeedPreferences settings)
			throws Exception {
		if (!UAirship.isFlying()) {
			String key = settings.getString("UrbanAirshipKey", null);
			String secret = settings.getString("UrbanAirshipSecret", null);
			String urbanAirshipSender = "YOUR_GCM_SENDER_ID";

			// Any missing value throws before takeOff, so the library is never started with part
			// of its configuration.
			if (StringUtils.isNullOrEmpty(key) || StringUtils.isNullOrEmpty(secret)
					|| StringUtils.isNullOrEmpty(urbanAirshipSender)) {
				throw new Exception(
						"More info required to set up Urban Airship. Have you set UrbanAirshipSender in the database?");
			}

			AirshipConfigOptions options = new AirshipConfigOptions();
			options.gcmSender = urbanAirshipSender;
			options.inProduction = true;
			options.productionAppKey = key;
			options.productionAppSecret = secret;
			options.analyticsEnabled = true;
			
			UAirship.takeOff(application, options);
			UAirship.shared().getPushManager().setUserNotificationsEnabled(true); // Automatically turn on push notifications.
		}
	}

	/**
	 * Landing first lets the isFlying guard in setupUrbanAirship pass, so takeOff runs again with
	 * the keys now in settings; the restartedUrbanAirship flag records this. If Urban Airship was
	 * not flying, only setup runs.
	 */
	public static void restartUrbanAirship(Application application, SeedPreferences settings)
			throws Exception {
		UAirship uAirship = UAirship.shared();
		if (uAirship != null && UAirship.isFlying()) {
			UAirship.land();
			SeedPreferences.Editor settingsEdit = settings.edit();
			settingsEdit.putBoolean("restartedUrbanAirship", true);
			settingsEdit.commit();
		}
		UrbanAirshipUtils.setupUrbanAirship(application, settings);
	}

	/**
	 * True only when Urban Airship is flying, both stored values are non-null, and at least one
	 * differs from the running configuration. For example, running key "a" and stored key "b" with
	 * matching secrets gives true; a missing stored secret gives false.
	 */
	public static boolean hasUrbanAirshipAPIKeysUpdated(SeedPreferences settings) {
		boolean res = false;
		
		if (UAirship.isFlying()) {
			UAirship uAirship = UAirship.shared();
			
			if (uAirship != null && uAirship.getAirshipConfigOptions() != null) {
				String key = settings.getString("UrbanAirshipKey", null);
				String secret = settings.getString("UrbanAirshipSecret", null);

				boolean isKeyConfigured = uAirship.getAirshipConfigOptions().productionAppKey.equals(key);
				boolean isSecretConfigured = uAirship.getAirshipConfigOptions().productionAppSecret.equals(secret);

				if (key != null && secret != null && (!isKeyConfigured || !isSecretConfigured)) {
					res = true;
				}
			}
		}
		
		return res;
	}

	/**
	 * Replaces the first InstanceId_ tag found with one for the selected instance and leaves other
	 * tags alone. An id of zero or less throws; if the tag is already present, nothing is sent.
	 */
	public static void registerCurrentInstance(SeedPreferences settings) throws Exception {
		long selectedInstance = Instance.getSelectedInstanceId(settings);

		if (selectedInstance > 0) {
			Set<String> currTags = settings.retrieveStringSet(PREF_UA_TAG_ARRAY, null);
			if (currTags == null)
				currTags = new HashSet<String>();
			
			String selectedInstanceTag = INSTANCE_TAG_PREFIX+selectedInstance;
			if (!currTags.contains(selectedInstanceTag)) {
				// Remove the previous instance tag
				Iterator<String> iterator = currTags.iterator();
				while (iterator.hasNext()) {
					String tag = iterator.next();
					if (tag.startsWith(INSTANCE_TAG_PREFIX)) {
						currTags.remove(tag);
						// Breaking right after the remove stops the loop before the iterator moves
						// on over the changed set.
						break;
					}	
				}
				currTags.add(selectedInstanceTag);
			
				// Push new settings
				try {
					// The local copy is written only after setTags returns, so a failure keeps the
					// previous saved tags; an exception from either call is replaced by one with a
					// setup message.
					UAirship.shared().getPushManager().setTags(currTags);
					settings.saveStringSet(PREF_UA_TAG_ARRAY, currTags);
				} catch (Exception e) {
		        	throw new Exception("Could not register instance with Urban Airship.  Please make sure UA is set up correctly (check keys, etc).");
				}
			}
		} else {
        	throw new Exception("Could not register instance with Urban Airship.  Instance name has not been set properly.");
		}
	}
	
	/**
	 * Adds a ClientEventId_ tag without removing earlier ones, so tags for several ids can build
	 * up. Ids of zero or less throw; an id already tagged sends nothing.
	 */
	public static void registerClientId(SeedPreferences settings, Integer clientEventId) throws Exception {
		if (clientEventId > 0) {
			Set<String> currTags = settings.retrieveStringSet(PREF_UA_TAG_ARRAY, null);
			if (currTags == null)
				currTags = new HashSet<String>();
			
			String clientEventIdTag = CLIENT_EVENT_ID_PREFIX + clientEventId;
			if (!currTags.contains(clientEventIdTag)) {
				// Add new settings
				currTags.add(clientEventIdTag);
				
				try {
					UAirship.shared().getPushManager().setTags(currTags);
					settings.saveStringSet(PREF_UA_TAG_ARRAY, currTags);
				} catch (Exception e) {
		        	throw new Exception("Could not register clientEventId with Urban Airship.  Please make sure UA is set up correctly (check keys, etc).");
				}
			}
		} else {
        	throw new Exception("Could not register client event id with Urban Airship.  Id name has not been set properly.");
		}
	}
	
	/**
	 * Replaces every Topic_ tag with one per given id and keeps all other tags. For example, saved
	 * {InstanceId_7, Topic_3} with ids {5, 9} becomes {InstanceId_7, Topic_5, Topic_9}; an empty
	 * id set removes all topics.
	 */
	public static void registerTopics(SeedPreferences settings, Set<Integer> databaseIds) throws Exception {
		// Pull in old tags
		Set<String> newTags = new HashSet<String>();
		Set<String> currTags = settings.retrieveStringSet(PREF_UA_TAG_ARRAY, null);
		if (currTags == null)
			currTags = new HashSet<String>();

		// Populate new tags with non-topic tags
		Iterator<String> iterator = currTags.iterator();
		while (iterator.hasNext()) {
			String tag = iterator.next();
			if (!tag.startsWith(TOPIC_TAG_PREFIX)) {
				newTags.add(tag);
			}	
		}
		
		// Push new tags
		Iterator<Integer> idIterator = databaseIds.iterator();
		while (idIterator.hasNext()) {
			newTags.add(TOPIC_TAG_PREFIX + idIterator.next());
		}
		
		try {
			UAirship.shared().getPushManager().setTags(newTags);
			settings.saveStringSet(PREF_UA_TAG_ARRAY, newTags);
		} catch (Exception e) {
        	throw new Exception("Could not register groups with Urban Airship.  Please make sure UA is set up correctly (check keys, etc).");
		}
	}

	/**
	 * Parses the id back out of each saved Topic_ tag, e.g. "Topic_12" gives 12; a suffix that is
	 * not an integer makes Integer.parseInt throw NumberFormatException. With no saved set the
	 * result is empty.
	 */
	public static Set<Integer> getAllRegisteredTopics(SeedPreferences settings) {
		Set<Integer> returnSet = new HashSet<Integer>();
		
		Set<String> currTags = settings.retrieveStringSet(PREF_UA_TAG_ARRAY, null);
		if (currTags == null)
			return returnSet;
		Iterator<String> iterator = currTags.iterator();
		while (iterator.hasNext()) {
			String tag = iterator.next();
			if (tag.startsWith(TOPIC_TAG_PREFIX)) {
				String topicId = tag.substring(TOPIC_TAG_PREFIX.length());
				returnSet.add(Integer.parseInt(topicId));
			}	
		}
		
		return returnSet;
	}

    public static boolean isTopicRegistered(SeedPreferences settings, int databaseId) {
		Set<String> currTags = settings.retrieveStringSet(PREF_UA_TAG_ARRAY, null);
		return (currTags == null) ? false : currTags.contains(TOPIC_TAG_PREFIX + databaseId);
    }
    
	public static void displayUrbanAirshipMessage(Context context) {
	}
	
	public static void sendUrbanAirshipLocation(SeedPreferences settings) {

		if (settings.getBoolean("Use this 'if' to determine whether or not UA Location Tracking should be enabled", true)) {
			if (UAirship.isFlying()) {
			}
		}
	}

	/**
	 * Shows the push opt-in dialog only when both keys are set, the app is not a child app, and
	 * PushStatus is 0. PushStatus then becomes 1, so the dialog appears once.
	 */
	public static void checkUrbanAirship(final SeedPreferences settings, boolean isChildApp, final String skin, final BaseFragmentActivity activity) {
		String key = settings.getString("UrbanAirshipKey", null);
		String secret = settings.getString("UrbanAirshipSecret", null);	
		
		if (!StringUtils.isNullOrEmpty(key) && !StringUtils.isNullOrEmpty(secret) && !isChildApp) {
			// Display dialog
			int pushState = settings.getInt("PushStatus", 0);
			if (pushState < 1) {
				SeedPreferences.Editor pushEdit = settings.edit();
				 if (pushState == 0) { // First time push notification dialog launched.
					PushMessagingDialogFragment newFragment = PushMessagingDialogFragment.newInstance(skin,
							new PushMessagingDialogFragment.OnPositiveButtonClicked() {

								@Override
								public void PositiveClicked() {
									PushMessagesDialog pushTopicsDialog = new PushMessagesDialog(activity,
										DataType.Event, settings, skin);
									if (pushTopicsDialog.pushTopicsExist()) {
										SeedPreferences.Editor edit = settings.edit();
										edit.putInt("PushTopicsActivated", 1);
										edit.commit();
										pushTopicsDialog.show();
									}
								}
					});

					// PushStatus is committed when the dialog is shown, not when it is answered,
					// so dismissing it also counts as seen.
					newFragment.show(activity.getSupportFragmentManager(), "dialog");
					pushEdit.putInt("PushStatus", 1);
					pushEdit.commit();
				}
			}
		}
	}
}
