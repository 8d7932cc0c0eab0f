package com.dravera.cityofaurora;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravera.cityofaurora.activities.MainActivity;
import com.dravera.cityofaurora.util.SeedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its host and its user would: settings first, then the start, touches by text
 * and the texts on screen. Used by the Launcher and the tests.
 */
public class AppDriver {

	/**
	 * Puts the settings, as the server would, starts the app and opens MainActivity.
	 *
	 * @param settings Name and value pairs.
	 */
	public static MainActivity start(String... settings) throws InterruptedException {
		EventApplication application = (EventApplication) RuntimeEnvironment.getApplication();
		SeedPreferences.Editor editor = new SeedPreferences(application).edit();
		for (int i = 0; i + 1 < settings.length; i += 2) {
			editor.putString(settings[i], settings[i + 1]);
		}
		editor.commit();
		application.onCreate();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Lets the main thread and the loaders' threads finish their work. */
	public static void idle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The window in front: the showing dialog, else the activity's. */
	public static View front(MainActivity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
	}

	/**
	 * Touches the shown view with this text in the window in front, as a finger would.
	 *
	 * @return Whether such a view was shown.
	 */
	public static boolean tap(MainActivity activity, String text) throws InterruptedException {
		View root = front(activity);
		View view = find(root, text);
		if (view == null) {
			return false;
		}
		// A frame is drawn first, as on a device, so that scrolls in progress settle.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		int[] location = new int[2];
		view.getLocationInWindow(location);
		float x = location[0] + view.getWidth() / 2f;
		float y = location[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		return true;
	}

	public static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts shown under the view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.isShown()) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return texts;
	}
}
