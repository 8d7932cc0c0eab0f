package com.dravera.cityofaurora;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dravera.cityofaurora.activities.MainActivity;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.UrbanAirshipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: puts the settings of -Dsettings=Name=value,... (as the server
 * would), opens MainActivity, touches the views whose texts -Dtap=a,b names, then prints the texts
 * on screen and saves a screenshot to target/screen.png. Not a test: run it with
 * mvn test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		MainActivity activity = AppDriver.start(System.getProperty("settings", "").replace('=', ',').split(","));
		for (String text : System.getProperty("tap", "").split(",")) {
			if (text.length() > 0) {
				System.out.println(AppDriver.tap(activity, text) ? "Tap \"" + text + "\"" : "No view shows \"" + text + "\"");
			}
		}
		System.out.println("=== Screen ===");
		for (String text : AppDriver.texts(activity.getWindow().getDecorView())) {
			System.out.println(text);
		}
		View front = AppDriver.front(activity);
		if (front != activity.getWindow().getDecorView()) {
			System.out.println("=== Dialog ===");
			for (String text : AppDriver.texts(front)) {
				System.out.println(text);
			}
		}
		System.out.println("Push tags: " + new SeedPreferences(RuntimeEnvironment.getApplication())
				.retrieveStringSet(UrbanAirshipUtils.PREF_UA_TAG_ARRAY, null));

		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
