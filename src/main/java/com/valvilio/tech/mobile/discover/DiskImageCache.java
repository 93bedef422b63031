/*
 * Stores icon bitmaps for Volley's ImageLoader in a disk cache. putBitmap encodes each bitmap as
 * PNG bytes and saves them under the URL key, and getBitmap decodes those bytes back, returning
 * null when the URL has no entry.
 */
package com.valvilio.tech.mobile.discover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

class DiskImageCache extends DiskBasedCache implements ImageLoader.ImageCache {
    private final File rootDirectory;

    DiskImageCache(final File rootDirectory, final int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
        this.rootDirectory = rootDirectory;
    }

    @Override
    public Bitmap getBitmap(final String url) {
        final Cache.Entry entry = get(url);
        return entry != null ? BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length) : null;
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap) {
        final Cache.Entry entry = new Cache.Entry();
        // getByteCount gives the uncompressed size and only sets the starting buffer capacity; PNG
        // is lossless and ignores the quality value of 100.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(bitmap.getByteCount());

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        entry.data = bos.toByteArray();
        // The root directory is created again if it has been removed, since put writes its files
        // beneath it; mkdir creates only that last level.
        if (rootDirectory != null && !rootDirectory.exists()) {
            if (!rootDirectory.mkdir()) {
                Log.w(DiskImageCache.class.getName(), "Failed to create directory");
            }
        }
        put(url, entry);
    }
}
