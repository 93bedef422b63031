/*
 * Serves images from the app's bundled assets. c accepts file URIs whose first path segment is
 * android_asset, and f opens that asset as a stream, wraps it through xh.o_2.e and reports DISK as
 * its origin.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import bytes.a0_2;

public class b_2 extends o_2 {
    public final Context a;
    public final Object b = new Object();
    public AssetManager c;

    public b_2(Context context) {
        this.a = context;
    }

    @Override
    public boolean c(m_2 request) {
        Uri uri = request.c;
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public o_2.a_2 f(m_2 request, int networkPolicy) throws IOException {
        // Fetches the AssetManager only once, on first use. The second null check inside the lock
        // on b keeps two threads from both assigning it.
        if (this.c == null) {
            synchronized (this.b) {
                if (this.c == null) {
                    this.c = this.a.getAssets();
                }
            }
        }

        // Strip the "file:///android_asset/" prefix to get the asset path.
        a0_2 source = xh.o_2.e(this.c.open(request.c.toString().substring(22)));
        return new o_2.a_2(source, Picasso.c_2.DISK);
    }
}
