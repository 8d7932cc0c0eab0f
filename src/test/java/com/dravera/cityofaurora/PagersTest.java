/*
 * Tests for the ViewPagers behind the gallery and events screens. Each test starts MainActivity,
 * taps a menu row to open a screen, then inspects the pager's adapter and its page fragments. On
 * the events screen, the day chosen in the DateSliderView decides which events the pager holds,
 * and each detail page ends with a links list. The last test calls the detail adapter's
 * onUserDataChange directly and compares links views by identity to tell which pages were rebuilt.
 */
package com.dravera.cityofaurora;

import android.content.ContentValues;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravera.cityofaurora.activities.MainActivity;
import com.dravera.cityofaurora.adapters.ImageStatePagerCursorAdapter;
import com.dravera.cityofaurora.adapters.StaticDataDetailStatePagerCursorAdapter;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.views.DateSliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PagersTest {

	private static ViewPager pager(MainActivity activity) {
		return (ViewPager) activity.findViewById(R.id.main_pager);
	}

	/** The links list of a detail page. */
	private static View links(Fragment page) {
		// Relies on the links list being the last child of detail_container; getView is null if
		// the page has no view yet.
		ViewGroup container = (ViewGroup) page.getView().findViewById(R.id.detail_container);
		return container.getChildAt(container.getChildCount() - 1);
	}

	@Test
	public void galleryHasAPageARowAndKeepsItsPages() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.tap(activity, "Gallery");
		ViewPager pager = pager(activity);
		ImageStatePagerCursorAdapter adapter = (ImageStatePagerCursorAdapter) pager.getAdapter();
		assertEquals(3, adapter.getCount());
		Fragment first = adapter.getItem(0);
		assertEquals("http://localhost:8080/gallery_1.png", first.getArguments().getString("url"));
		// instantiateItem hands back the fragment already made for position 0 rather than building
		// a new one.
		assertSame(first, adapter.instantiateItem(pager, 0));
		// getItem returns only pages the pager currently holds; with ViewPager's default offscreen
		// limit of one, being on page 0 keeps pages 0 and 1, so page 2 is null.
		assertNull(adapter.getItem(2));

		// Jumping to the last page without smooth scrolling leaves the pager holding pages 1 and
		// 2, so page 0 is released once the looper idles.
		pager.setCurrentItem(2, false);
		AppDriver.idle();
		assertNull(adapter.getItem(0));
		assertEquals("http://localhost:8080/gallery_3.png", adapter.getItem(2).getArguments().getString("url"));
	}

	@Test
	public void sliderChoiceShowsTheEventsOfItsInterval() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.tap(activity, "Events");
		DateSliderView slider = (DateSliderView) activity.findViewById(R.id.date_slider);
		assertEquals(Arrays.asList("Friday", "Saturday", "Sunday"), AppDriver.texts(slider));
		ViewPager pager = pager(activity);
		// The default interval, Friday, holds two events, one page each.
		assertEquals(2, pager.getAdapter().getCount());
		List<String> first = AppDriver.texts(pager.getChildAt(0));
		assertEquals(Arrays.asList("Opening Concert", "Jul 2, 2027 12:00 PM - Jul 2, 2027 2:00 PM",
				"Live music on the main stage.", "Band website", "Stage map"), first);

		// Read before the tap so it can be compared with the width the slider saves to preferences
		// under scrollWidth.
		int fridayWidth = slider.getScrollLayout().getChildAt(0).getWidth();
		AppDriver.tap(activity, "Saturday");
		assertTrue(slider.getScrollLayout().getChildAt(1).isSelected());
		assertFalse(slider.getScrollLayout().getChildAt(0).isSelected());
		assertEquals(fridayWidth, new SeedPreferences(activity).getInt("scrollWidth", -1));
		// After Saturday is chosen, the pager's adapter holds only that day's single event.
		assertEquals(1, pager(activity).getAdapter().getCount());
		assertTrue(AppDriver.texts(pager(activity)).containsAll(Arrays.asList("Kids Parade", "Parade route")));

		// Without a slider bar layout, the slider hides itself.
		DateSliderView bare = new DateSliderView(activity);
		ImageView background = new ImageView(activity);
		background.setId(R.id.imagebackground);
		bare.addView(background);
		// Only the background image is added and no slider bar layout, so loadDateSlider has
		// nothing to lay out.
		bare.initialize(new SeedPreferences(activity), "default");
		bare.loadDateSlider();
		assertEquals(View.GONE, bare.getVisibility());
	}

	@Test
	public void detailWithoutLinksShowsTheEmptyText() throws Exception {
		// The name and value pair sets the text shown when a detail page has no links.
		MainActivity activity = AppDriver.start("NoRecordsDetailLinksList", "Nothing linked.");
		AppDriver.tap(activity, "Events");
		StaticDataDetailStatePagerCursorAdapter adapter = (StaticDataDetailStatePagerCursorAdapter) pager(activity).getAdapter();
		// Page 1, the second Friday event, has no links, so its links list shows only that text.
		assertEquals(Arrays.asList("Nothing linked."), AppDriver.texts(links(adapter.getItem(1))));
	}

	@Test
	public void userDataChangeReloadsTheCurrentPageAndOnVoteTheOthers() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.tap(activity, "Events");
		StaticDataDetailStatePagerCursorAdapter adapter = (StaticDataDetailStatePagerCursorAdapter) pager(activity).getAdapter();
		Fragment current = adapter.getItem(0);
		Fragment other = adapter.getItem(1);
		// getItem(0) is the page on screen, so it is also the adapter's current item.
		assertSame(current, adapter.getCurrentItem());
		View currentLinks = links(current);
		View otherLinks = links(other);

		// An empty change rebuilds only the current page, so only that page's links view is
		// replaced.
		adapter.onUserDataChange(new ContentValues());
		assertNotSame(currentLinks, links(current));
		assertSame(otherLinks, links(other));

		ContentValues vote = new ContentValues();
		vote.put("Vote", 1);
		// A change carrying Vote also rebuilds the other live pages.
		adapter.onUserDataChange(vote);
		assertNotSame(otherLinks, links(other));
	}
}
