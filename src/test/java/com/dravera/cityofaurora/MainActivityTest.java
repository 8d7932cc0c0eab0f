/*
 * Robolectric tests that start MainActivity through AppDriver and check its navigation, countdown
 * and color parsing. Each test reads the screen back as lists of texts, taps rows or tabs by
 * label, and lets the main looper idle before asserting so that queued UI work has run. The menu
 * helper gets the sliding menu's ListView out of the fragment manager. The countdown cases give
 * start a setting name and value pair that sets the target time.
 */
package com.dravera.cityofaurora;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravera.cityofaurora.activities.MainActivity;
import com.dravera.cityofaurora.fragments.SlidingMenuFragment;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.views.ButtonListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Looks up SlidingMenuFragment by its container id, so the cast fails if a different fragment
	 * sits in that container.
	 */
	static ListView menu(MainActivity activity) {
		return ((SlidingMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sliding_menu)).getListView();
	}

	@Test
	public void startShowsMenuRowsInMenuAndTabBar() throws Exception {
		MainActivity activity = AppDriver.start();
		// The menu's last row keeps a trailing space after "City:" while the tab bar text has
		// none, and both lists are compared exactly.
		assertEquals(Arrays.asList("News", "Events", "Gallery", "Hunt", "City: "), AppDriver.texts(menu(activity)));
		View tabBar = activity.findViewById(R.id.tab_bar);
		assertEquals(Arrays.asList("News", "Events", "Gallery", "Hunt", "City:"), AppDriver.texts(tabBar));
		// The first tab starts selected and the news screen is shown, which the road closures text
		// confirms.
		assertTrue(((ViewGroup) tabBar).getChildAt(0).isSelected());
		assertTrue(AppDriver.texts(activity.findViewById(R.id.main_content)).contains("Road closures"));
	}

	@Test
	public void menuRowAndTabOpenTheirScreens() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.tap(activity, "Hunt");
		assertTrue(AppDriver.texts(activity.findViewById(R.id.main_content)).contains("Find the clock tower"));
		ListView menu = menu(activity);
		// Hunt is the fourth menu row, index 3, and its background is expected to be the parsed
		// highlight color for the chosen row.
		assertEquals(ColorUtils.parseColorSetting("#dd000000"), ((ColorDrawable) menu.getChildAt(3).getBackground()).getColor());

		ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.tab_bar);
		tabBar.getChildAt(1).performClick();
		// The click is handled through the looper, so the looper must idle before selection and
		// content are checked.
		AppDriver.idle();
		assertTrue(tabBar.getChildAt(1).isSelected());
		assertFalse(tabBar.getChildAt(0).isSelected());
		assertTrue(AppDriver.texts(activity.findViewById(R.id.main_content)).contains("Opening Concert"));

		// A tab bar with no listener still highlights the tapped tab.
		ButtonListView bare = new ButtonListView(activity);
		// Shares the real tab bar's adapter so the bare view shows the same tabs, but no click
		// listener is set on it.
		bare.setAdapter(((ButtonListView) tabBar).getAdapter());
		activity.addContentView(bare, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
		AppDriver.idle();
		bare.getChildAt(2).performClick();
		assertTrue(bare.getChildAt(2).isSelected());
	}

	@Test
	public void countdownShowsTimeLeftAndHidesWhenDone() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// The target is one day, two hours and 90 seconds ahead; the 30 leftover seconds are
		// dropped, giving 1 Minute, and a count of 1 takes the singular label.
		MainActivity activity = AppDriver.start("CountdownDate", String.valueOf(now + 86400 + 2 * 3600 + 90));
		View countdown = activity.findViewById(R.id.countdown);
		assertEquals(Arrays.asList("1", "Day", "2", "Hours", "1", "Minute"), AppDriver.texts(countdown));

		activity = AppDriver.start("CountdownDate", String.valueOf(now + 90));
		countdown = activity.findViewById(R.id.countdown);
		// With only 90 seconds left, the zero counts still show, and they use the plural Days.
		assertEquals(Arrays.asList("0", "Days", "0", "Hours", "1", "Minute"), AppDriver.texts(countdown));
		// Idling two minutes runs the main looper past the target, after which the countdown view
		// is hidden.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals(View.GONE, countdown.getVisibility());

		// A target already ten seconds in the past hides the countdown right at start.
		activity = AppDriver.start("CountdownDate", String.valueOf(now - 10));
		assertEquals(View.GONE, activity.findViewById(R.id.countdown).getVisibility());
	}

	@Test
	public void colorSettingsTakeSixOrEightDigitsWithOrWithoutHash() {
		assertEquals(0xFF40FF00, ColorUtils.parseColorSetting("FF40FF00"));
		assertEquals(0xFF444444, ColorUtils.parseColorSetting("#ff444444"));
		assertEquals(0xFFFFFFFF, ColorUtils.parseColorSetting("#FFFFFF"));
		assertEquals(0xFF50595F, ColorUtils.parseColorSetting("50595f"));
		// Pressed: 70 % of the brightness, at least half opaque.
		assertEquals(0xFF464646, ColorUtils.parsePressedColorSetting("#FF646464"));
		// Fully transparent input is raised to alpha 0x80, so the pressed state stays visible.
		assertEquals(0x80000000, ColorUtils.parsePressedColorSetting("00000000"));
	}
}
