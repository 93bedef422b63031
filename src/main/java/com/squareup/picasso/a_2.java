/*
 * Bundles one image-load request with its target and display options. The target is held only
 * through a weak reference registered on picasso.i, so when the target is collected, the queue
 * entry leads back to this action. Subclasses report outcomes through b on success and c on
 * failure. Calling a sets flag l, and d yields the target, or null when none was given or it has
 * been cleared.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class a_2<T> {
    public final Picasso a;
    public final m_2 b;
    public final WeakReference<T> c;
    public final boolean d;
    public final int e;
    public final int f;
    public final int g;
    public final Drawable h;
    public final String i;
    public final Object j;

    public boolean k;
    public boolean l;

    public a_2(Picasso picasso, T target, m_2 request, int targetWidth, int targetHeight, int errorResId,
            Drawable errorDrawable, String tag, Object key, boolean noFade) {
        this.a = picasso;
        this.b = request;
        this.c = target == null ? null : new a_3<>(this, target, picasso.i);
        this.e = targetWidth;
        this.f = targetHeight;
        this.d = noFade;
        this.g = errorResId;
        this.h = errorDrawable;
        this.i = tag;
        // Without a key, the action itself serves as j, so j is never null.
        this.j = key != null ? key : this;
    }

    public abstract void b(Bitmap result, Picasso.c_2 from);

    public abstract void c(Exception e);

    public void a() {
        l = true;
    }

    public T d() {
        WeakReference<T> c = this.c;
        return c == null ? null : c.get();
    }

    public static class a_3<M> extends WeakReference<M> {
        public final a_2 a;

        public a_3(a_2 action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.a = action;
        }
    }
}
