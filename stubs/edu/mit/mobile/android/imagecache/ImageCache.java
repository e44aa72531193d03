package edu.mit.mobile.android.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;

import java.io.IOException;

/**
 * Stand-in for MIT's android-imagecache library, which no package registry serves. It holds only
 * what DgApp calls: one shared cache that decodes a local image file, scaled down to fit the asked
 * size, and keeps the decoded bitmaps in memory.
 */
public class ImageCache {
	private static ImageCache sInstance;

	private final Context mContext;
	private final LruCache<String, Bitmap> mMemCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private ImageCache(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ImageCache(context);
		}
		return sInstance;
	}

	/**
	 * Decodes the file the Uri names, at most width x height, and returns it as a Drawable.
	 */
	public Drawable getImage(Uri uri, int width, int height) throws IOException {
		String key = uri + "#" + width + "x" + height;
		Bitmap bitmap = mMemCache.get(key);
		if (bitmap == null) {
			String path = uri.getPath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				throw new IOException("cannot decode " + uri);
			}
			mMemCache.put(key, bitmap);
		}
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}
}
