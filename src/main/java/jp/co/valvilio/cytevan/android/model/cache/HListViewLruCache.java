/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader. It evicts the least
 * recently used bitmaps once their total size passes the budget set in the constructor.
 */
package jp.co.valvilio.cytevan.android.model.cache;

import android.graphics.Bitmap;
import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Image cache.
 */
public class HListViewLruCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> mMemoryCache = null;

    public HListViewLruCache() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024); // KB
        // Budget and entry sizes are both in KB. For example, a 256 MB heap gives 262144 KB, so
        // the cache holds 8192 KB.
        final int cacheSize = maxMemory / 32;
        mMemoryCache = new LruCache(cacheSize) {
            protected int bitmapSize(String url, Bitmap bitmap) {
                return (bitmap.getRowBytes() * bitmap.getHeight())/1024;
            }
            @Override
            protected int sizeOf(Object key, Object bitmap) {
                return bitmapSize((String) key, (Bitmap) bitmap);
            }
        };
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }
}
