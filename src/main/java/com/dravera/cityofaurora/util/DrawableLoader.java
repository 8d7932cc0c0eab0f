package com.dravera.cityofaurora.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.dravera.cityofaurora.R;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pictures off the main thread, keeps them in the app's cache folder and shows them in an
 * {@link ImageView}.
 */
public class DrawableLoader {

	private static final String TAG = "DrawableLoader";
	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);

	private Context mContext;
	private String mSkin;
	private Map<String, Drawable> mMemoryCache;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public DrawableLoader(Context context, String skin) {
		this(context, skin, false);
	}

	/**
	 * @param keepInMemory Whether loaded pictures are also kept in memory, for lists that show
	 *            them again and again.
	 */
	public DrawableLoader(Context context, String skin, boolean keepInMemory) {
		mContext = context;
		mSkin = skin;
		if (keepInMemory) {
			mMemoryCache = new HashMap<String, Drawable>();
		}
	}

	/**
	 * Shows the picture at url in imageView. Until it is loaded, or when it can't be, the view
	 * shows defaultDrawable, so a recycled view never shows another row's picture.
	 *
	 * @param size The size of the picture asked for, such as "Medium"; each size is cached apart.
	 */
	public void loadDrawable(final String url, final ImageView imageView, String size, final Drawable defaultDrawable) {
		imageView.setTag(R.id.tag_image_url, url);
		if (mMemoryCache != null && mMemoryCache.containsKey(url)) {
			imageView.setImageDrawable(mMemoryCache.get(url));
			return;
		}
		imageView.setImageDrawable(defaultDrawable);
		final File file = new File(FileUtils.getCacheDirectory(mContext, "images/" + size, false, true),
				Integer.toHexString(url.hashCode()));
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = fetchDrawable(url, file);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (drawable == null) {
							return;
						}
						if (mMemoryCache != null) {
							mMemoryCache.put(url, drawable);
						}
						// The view may have been given another picture meanwhile.
						if (url.equals(imageView.getTag(R.id.tag_image_url))) {
							imageView.setImageDrawable(drawable);
						}
					}
				});
			}
		});
	}

	private Drawable fetchDrawable(String url, File file) {
		try {
			if (!file.exists()) {
				File part = new File(file.getPath() + ".part");
				FileUtils.copy(new URL(url).openStream(), part);
				part.renameTo(file);
			}
			BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), file.getPath());
			if (drawable.getBitmap() == null) {
				file.delete();
				return null;
			}
			return drawable;
		} catch (Exception e) {
			Log.w(TAG, "Could not load " + url + " for skin " + mSkin, e);
			return null;
		}
	}
}
