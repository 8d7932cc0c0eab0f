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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: puts the settings of -Dsettings=Name=value,... (as the server
 * would), opens MainActivity, taps the views whose texts -Dtap=a,b names, then prints the texts on
 * screen and saves a screenshot to target/screen.png. Not a test: run it with mvn test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		EventApplication application = (EventApplication) RuntimeEnvironment.getApplication();
		SeedPreferences.Editor editor = new SeedPreferences(application).edit();
		for (String setting : System.getProperty("settings", "").split(",")) {
			int equals = setting.indexOf('=');
			if (equals > 0) {
				editor.putString(setting.substring(0, equals), setting.substring(equals + 1));
			}
		}
		editor.commit();
		application.onCreate();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		for (String text : System.getProperty("tap", "").split(",")) {
			if (text.length() > 0) {
				View root = root(activity);
				View view = find(root, text);
				if (view == null) {
					System.out.println("No view shows \"" + text + "\"");
					continue;
				}
				System.out.println("Tap \"" + text + "\"");
				tap(root, view);
				idle();
			}
		}
		System.out.println("=== Screen ===");
		print(activity.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("=== Dialog ===");
			print(dialog.getWindow().getDecorView(), "");
		}
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/** Lets the main thread and the loaders' threads finish their work. */
	private static void idle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	/** Touches the middle of the view, as a finger would. */
	private static void tap(View root, View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		float x = location[0] + view.getWidth() / 2f;
		float y = location[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The window in front: the showing dialog, else the activity. */
	private static View root(MainActivity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
	}

	private static View find(View view, String text) {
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

	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
