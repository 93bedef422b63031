package jp.co.valvilio.sdtd.pointcard.sdk.utility;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache for the SDK's ImageLoader, bounded to an eighth of the heap (in KB).
 */
public class VolleyImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public VolleyImageCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
