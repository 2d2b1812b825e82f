/*
 * Builds, once per process, the shared Volley queue and an image loader over it, then publishes
 * both and the application itself in static fields. These fields stay null until onCreate has run,
 * which Android does before any activity starts.
 */
package cn.lorvaria.pvzassist;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app-wide objects that the pages and adapters reach through static fields.
 */
public class MainApplication extends Application {
	public static MainApplication gApp;
	public static RequestQueue queue;
	public static ImageCacheLoader IMAGE_CACHE;

	@Override
	public void onCreate() {
		super.onCreate();
		gApp = this;
		queue = Volley.newRequestQueue(this);
		IMAGE_CACHE = new ImageCacheLoader(queue);
	}

	/**
	 * Volley's ImageLoader over a memory cache, with a call that loads a url straight into a view.
	 */
	public static class ImageCacheLoader extends ImageLoader {

		public ImageCacheLoader(RequestQueue queue) {
			super(queue, new ImageCache() {
				// LruCache's default size counts entries, so at most 50 bitmaps stay cached, and
				// the least recently used is dropped first.
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(50);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}

		/**
		 * Zero resource ids mean the view gets no placeholder or error image, only the loaded
		 * bitmap.
		 */
		public void get(String url, ImageView view) {
			get(url, getImageListener(view, 0, 0));
		}
	}
}
