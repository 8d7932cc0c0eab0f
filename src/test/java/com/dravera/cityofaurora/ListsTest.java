/*
 * Robolectric tests of the list screens. Each test starts the app through AppDriver with seed data
 * and optional settings, then checks the rows of the ListView in the main content area by their
 * shown texts, visibility and text colours. One test serves pictures from a local HTTP server to
 * DrawableLoader.
 */
package com.dravera.cityofaurora;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ListFragment;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravera.cityofaurora.activities.MainActivity;
import com.dravera.cityofaurora.adapters.FeedsCursorAdapter;
import com.dravera.cityofaurora.models.Instance;
import com.dravera.cityofaurora.providers.SeedProvider;
import com.dravera.cityofaurora.util.DrawableLoader;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Reads the first child of the main content container, so it returns whichever list screen is
	 * showing at that moment.
	 */
	private static ListView list(MainActivity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(R.id.main_content)).getChildAt(0);
	}

	@Test
	public void feedsShowDecodedTitleOneLineDescriptionDateAndOpenTheLink() throws Exception {
		MainActivity activity = AppDriver.start();
		ListView feeds = list(activity);
		// Row 1 is the parade feed, which has an image. Row 0 has none, so its image view is GONE.
		View parade = feeds.getChildAt(1);
		// The title shows '&' decoded. The description keeps its newline in the text even though
		// the single-line transformation draws it on one line.
		assertEquals(Arrays.asList("Parade & Fireworks", "The parade starts at noon.\nFireworks follow at dusk.", "Dec 1, 2026 9:30 AM"),
				AppDriver.texts(parade));
		assertTrue(((TextView) parade.findViewById(R.id.list_item_row2)).getTransformationMethod() instanceof SingleLineTransformationMethod);
		assertEquals(View.VISIBLE, parade.findViewById(R.id.list_item_image).getVisibility());
		assertEquals(View.GONE, feeds.getChildAt(0).findViewById(R.id.list_item_image).getVisibility());

		AppDriver.tap(activity, "Parade & Fireworks");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://www.example.com/parade", intent.getDataString());
	}

	@Test
	public void cellTypePicksLayoutAndHiddenPartsStayHidden() throws Exception {
		// CellLayoutType 1 picks a layout that has no row2 view at all, so findViewById returns
		// null rather than a hidden view.
		MainActivity activity = AppDriver.start("CellLayoutType", "1");
		View row = list(activity).getChildAt(0);
		assertNull(row.findViewById(R.id.list_item_row2));
		assertEquals(Arrays.asList("Road closures"), AppDriver.texts(row));

		Cursor feeds = activity.getContentResolver().query(SeedProvider.getTableUri(activity, "Feeds"), null, null, null, "_id");
		// A separate adapter with its own cursor, so that hidePubDate and hideImage are already
		// set before getView builds the row.
		FeedsCursorAdapter adapter = new FeedsCursorAdapter(activity, new SeedPreferences(activity), "default", feeds, 5, 0, 0);
		adapter.hidePubDate();
		adapter.hideImage();
		row = adapter.getView(0, null, list(activity));
		assertEquals(View.GONE, row.findViewById(R.id.list_item_row3).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.list_item_image).getVisibility());
	}

	@Test
	public void scavengerShowsPointsAndCompletedStamp() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.tap(activity, "Hunt");
		ListView hunt = list(activity);
		// One point reads "1 point" and five read "5 points", so the unit word follows the count.
		assertEquals(Arrays.asList("Find the clock tower", "Look up on Main Street.\nSnap a photo.", "1 point"), AppDriver.texts(hunt.getChildAt(0)));
		assertEquals("5 points", ((TextView) hunt.getChildAt(1).findViewById(R.id.scavenger_list_points)).getText());
		// The first clue is not completed, so its stamp is GONE; the second clue's stamp is
		// VISIBLE.
		assertEquals(View.GONE, hunt.getChildAt(0).findViewById(R.id.scavenger_list_completed).getVisibility());
		assertEquals(View.VISIBLE, hunt.getChildAt(1).findViewById(R.id.scavenger_list_completed).getVisibility());
	}

	@Test
	public void selectingAnInstanceKeepsItAndRenamesTheMenuRow() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.tap(activity, "City:");
		// Aurora has a button image in the skin, so only the others show their names.
		ListView instances = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content)).getListView();
		// Aurora's row shows only its button image, so texts() finds no name for it.
		assertEquals(Arrays.asList("Downtown", "Riverside"), AppDriver.texts(instances));
		AppDriver.tap(activity, "Riverside");

		SeedPreferences settings = new SeedPreferences(activity);
		// Riverside has record id 3 in the seed data, and select stored it as an int.
		assertEquals(3, Instance.getSelectedInstanceId(settings));
		assertEquals("Riverside", Instance.getSelectedInstanceName(settings));
		assertTrue(AppDriver.texts(MainActivityTest.menu(activity)).contains("City: Riverside"));
		TextView riverside = (TextView) AppDriver.find(instances, "Riverside");
		// The selected row uses 0xFF666666 and the other rows 0xFF444444, so the text colour marks
		// the selection.
		assertEquals(0xFF666666, riverside.getCurrentTextColor());
		assertEquals(0xFF444444, ((TextView) AppDriver.find(instances, "Downtown")).getCurrentTextColor());

		// Scrolled one row at a time, the image row and the text rows each keep their own layout.
		instances.getLayoutParams().height = instances.getChildAt(1).getHeight();
		// The list is shrunk to one row's height, so each scroll step recycles row views.
		instances.requestLayout();
		AppDriver.idle();
		for (String name : Arrays.asList("Downtown", "Riverside")) {
			// Scrolling by the first visible row's height brings the next row in at the bottom.
			// Its texts must be only its own name, which checks that a recycled image row and a
			// recycled text row do not swap layouts.
			instances.scrollListBy(instances.getChildAt(0).getHeight());
			AppDriver.idle();
			assertEquals(Arrays.asList(name), AppDriver.texts(instances.getChildAt(instances.getChildCount() - 1)));
		}
	}

	@Test
	public void drawableLoaderShowsFetchedPictureAndNoWrongOne() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Serves test resources found under /web by request path. An unknown path gets a 404 with
		// no body (length -1).
		server.createContext("/", exchange -> {
			InputStream in = getClass().getResourceAsStream("/web" + exchange.getRequestURI().getPath());
			byte[] body = in == null ? new byte[0] : in.readAllBytes();
			exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			MainActivity activity = AppDriver.start();
			// Port 0 at creation let the system pick a free port, which is read back here.
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			ImageView image = new ImageView(activity);
			DrawableLoader loader = new DrawableLoader(activity, "default");
			loader.loadDrawable(base + "/gallery_1.png", image, "Medium", null);
			AppDriver.idle();
			// The bitmap decoded from the served gallery_1.png is 64 px wide.
			assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

			loader.loadDrawable(base + "/missing.png", image, "Medium", null);
			AppDriver.idle();
			// The default drawable is null, so the view is cleared at once and stays empty after
			// the 404 instead of keeping the earlier picture.
			assertNull(image.getDrawable());
		} finally {
			// A delay of 0 stops the server at once, freeing the port even when an assertion
			// failed.
			server.stop(0);
		}
	}
}
