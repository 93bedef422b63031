/*
 * Adapts Volley's DiskBasedCache to ImageLoader's bitmap cache interface, storing each bitmap as
 * PNG bytes in a cache entry keyed by URL. The bytes are decoded back into a new Bitmap on every
 * read.
 */
package jp.co.valvilio.sdtd.discover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

class DiskImageCache extends DiskBasedCache implements ImageLoader.ImageCache {

    private final File mRootDirectory;

    DiskImageCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
        this.mRootDirectory = rootDirectory;

    }

    @Override
    public Bitmap getBitmap(String url) {
        // A miss returns null, which lets ImageLoader fetch the image from the network.
        final Cache.Entry entry = get(url);
		final Bitmap bitmap;
        bitmap = (entry == null) ? null : BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        final Cache.Entry entry = new Cache.Entry();
        // The raw pixel byte count only sets the buffer's starting capacity; the quality argument
        // of 100 has no effect for PNG, which is lossless.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        entry.data = bos.toByteArray();
        // Recreates the root folder if it was removed after construction, so the put that follows
        // has somewhere to write; mkdir creates only the last folder level.
        if(mRootDirectory != null && !mRootDirectory.exists()) {
            mRootDirectory.mkdir();
        }
        put(url, entry);
    }
}
