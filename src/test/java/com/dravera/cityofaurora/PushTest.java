/*
 * Tests for push setup, the opt-in dialogs, and the tags that UrbanAirshipUtils keeps in
 * preferences. Tests that need push start MainActivity with key and secret settings, which makes
 * UAirship take off; the shared SeedPreferences then shows what the utilities stored. UAirship
 * holds its instance in a static field, so each test lands it afterwards. The last test checks
 * CheckBoxListItemView on its own, with a listener that records the clicked ids.
 */
package com.dravera.cityofaurora;

import android.view.LayoutInflater;

import com.dravera.cityofaurora.activities.MainActivity;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.UrbanAirshipUtils;
import com.dravera.cityofaurora.views.CheckBoxListItemView;
import com.urbanairship.UAirship;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Reads the settings that the started activity writes, which the asserts below depend on.
	 */
	private final SeedPreferences mSettings = new SeedPreferences(RuntimeEnvironment.getApplication());

	@After
	public void land() {
		// Clears the static instance; otherwise a takeOff in one test would leave isFlying true in
		// the next.
		UAirship.land();
	}

	@Test
	public void keysTakeOffAndTheOptInShowsOnlyOnTheFirstStart() throws Exception {
		MainActivity activity = AppDriver.start("UrbanAirshipKey", "key", "UrbanAirshipSecret", "secret");
		assertTrue(UAirship.isFlying());
		assertTrue(AppDriver.texts(AppDriver.front(activity)).contains("Would you like to receive push notifications?"));
		// Answering No closes the opt-in, and the second start below must not show it again.
		AppDriver.tap(activity, "No");

		Robolectric.buildActivity(MainActivity.class).setup();
		AppDriver.idle();
		// A second start must leave no dialog showing, because the opt-in was already answered.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutKeysNoPushAndNoDialog() throws Exception {
		AppDriver.start();
		assertFalse(UAirship.isFlying());
		// Without keys, no dialog of any kind is created.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void yesShowsTheTopicsAndSaveRegistersTheCheckedOnes() throws Exception {
		MainActivity activity = AppDriver.start("UrbanAirshipKey", "key", "UrbanAirshipSecret", "secret");
		AppDriver.tap(activity, "Yes");
		assertEquals(Arrays.asList("Choose your notifications", "Concerts", "Parades", "Weather alerts", "Save"),
				AppDriver.texts(AppDriver.front(activity)));
		AppDriver.tap(activity, "Concerts");
		AppDriver.tap(activity, "Weather alerts");
		AppDriver.tap(activity, "Save");
		// Concerts and Weather alerts come back as topic ids 1 and 3, while Parades stays
		// unchecked.
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 3)), UrbanAirshipUtils.getAllRegisteredTopics(mSettings));
		// Saving also records that topics were activated.
		assertEquals(1, mSettings.getInt("PushTopicsActivated", 0));
	}

	@Test
	public void changedKeysRestartPush() throws Exception {
		AppDriver.start("UrbanAirshipKey", "key", "UrbanAirshipSecret", "secret");
		// Right after start, the stored keys match the ones push took off with.
		assertFalse(UrbanAirshipUtils.hasUrbanAirshipAPIKeysUpdated(mSettings));
		mSettings.edit().putString("UrbanAirshipKey", "newKey").commit();
		assertTrue(UrbanAirshipUtils.hasUrbanAirshipAPIKeysUpdated(mSettings));

		// A fresh start sees the changed key, takes off again with it, and marks the restart.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("newKey", UAirship.shared().getAirshipConfigOptions().productionAppKey);
		assertTrue(mSettings.getBoolean("restartedUrbanAirship", false));
		// The new key is now the recorded one, so no further update is reported.
		assertFalse(UrbanAirshipUtils.hasUrbanAirshipAPIKeysUpdated(mSettings));
	}

	@Test
	public void tagGroupsInstanceReplacedClientsPiledTopicsReplaced() throws Exception {
		// Instance 1 is set through start and is replaced below by writing 2 into the same
		// setting.
		AppDriver.start("UrbanAirshipKey", "key", "UrbanAirshipSecret", "secret", "SelectedInstanceID", "1");
		UrbanAirshipUtils.registerCurrentInstance(mSettings);
		mSettings.edit().putInt("SelectedInstanceID", 2).commit();
		// Registering a second instance replaces the InstanceId tag instead of adding another one.
		UrbanAirshipUtils.registerCurrentInstance(mSettings);
		UrbanAirshipUtils.registerClientId(mSettings, 5);
		// Client ids accumulate, so both 5 and 6 keep a ClientEventId tag.
		UrbanAirshipUtils.registerClientId(mSettings, 6);
		UrbanAirshipUtils.registerTopics(mSettings, new HashSet<Integer>(Arrays.asList(3, 4)));
		// Each topics call replaces the whole topic set, so 3 is dropped and 4 and 9 remain.
		UrbanAirshipUtils.registerTopics(mSettings, new HashSet<Integer>(Arrays.asList(4, 9)));

		Set<String> tags = mSettings.retrieveStringSet(UrbanAirshipUtils.PREF_UA_TAG_ARRAY, null);
		assertEquals(new HashSet<String>(Arrays.asList("InstanceId_2", "ClientEventId_5", "ClientEventId_6", "Topic_4", "Topic_9")), tags);
		assertEquals(new HashSet<Integer>(Arrays.asList(4, 9)), UrbanAirshipUtils.getAllRegisteredTopics(mSettings));
		assertTrue(UrbanAirshipUtils.isTopicRegistered(mSettings, 9));
		assertFalse(UrbanAirshipUtils.isTopicRegistered(mSettings, 3));
	}

	@Test
	public void missingKeysIdsOrPushAreErrors() throws Exception {
		AppDriver.start();
		try {
			// No keys were given to start, so setup must throw.
			UrbanAirshipUtils.setupUrbanAirship(RuntimeEnvironment.getApplication(), mSettings);
			fail("no keys");
		} catch (Exception expected) {
		}
		try {
			// No SelectedInstanceID setting exists in this test.
			UrbanAirshipUtils.registerCurrentInstance(mSettings);
			fail("no instance");
		} catch (Exception expected) {
		}
		try {
			// A client id of 0 is refused.
			UrbanAirshipUtils.registerClientId(mSettings, 0);
			fail("no client id");
		} catch (Exception expected) {
		}
		try {
			// Push never took off in this test, so topics cannot be registered.
			UrbanAirshipUtils.registerTopics(mSettings, new HashSet<Integer>(Arrays.asList(1)));
			fail("push is not set up");
		} catch (Exception expected) {
		}
		// None of the failed calls stored a tag set.
		assertNull(mSettings.retrieveStringSet(UrbanAirshipUtils.PREF_UA_TAG_ARRAY, null));
	}

	@Test
	public void checkboxTogglesAndRadioCyclesThroughItsStates() throws Exception {
		MainActivity activity = AppDriver.start();
		final Set<Integer> clicked = new HashSet<Integer>();
		CheckBoxListItemView.OnCheckboxListener listener = new CheckBoxListItemView.OnCheckboxListener() {
			@Override
			public void checkboxClicked(CheckBoxListItemView checkbox, Integer id) {
				clicked.add(id);
			}
		};
		CheckBoxListItemView checkbox = (CheckBoxListItemView) LayoutInflater.from(activity).inflate(R.layout.checkbox_list_item, null);
		// Plain checkbox mode, labelled Concerts, reporting id 7 to the listener.
		checkbox.initialize(listener, 7, activity.getSkinPath(), false, "Concerts", false);
		checkbox.performClick();
		assertTrue(checkbox.isChecked());
		checkbox.performClick();
		assertFalse(checkbox.isChecked());
		// Both clicks reported id 7, and the set keeps it only once.
		assertEquals(new HashSet<Integer>(Arrays.asList(7)), clicked);

		CheckBoxListItemView radio = (CheckBoxListItemView) LayoutInflater.from(activity).inflate(R.layout.checkbox_list_item, null);
		// Passing RADIO_STATE_INT makes this a radio row, whose first click turns it ON and later
		// clicks alternate OFF and ON.
		radio.initialize(listener, 8, activity.getSkinPath(), CheckBoxListItemView.RADIO_STATE_INT, "All", false);
		radio.performClick();
		assertEquals(CheckBoxListItemView.RADIO_STATE_ON, radio.getRadioState());
		radio.performClick();
		assertEquals(CheckBoxListItemView.RADIO_STATE_OFF, radio.getRadioState());
		radio.performClick();
		assertEquals(CheckBoxListItemView.RADIO_STATE_ON, radio.getRadioState());
	}
}
