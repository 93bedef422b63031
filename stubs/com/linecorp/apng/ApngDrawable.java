// Stand-in for the APNG library's animated drawable (com.linecorp:apng, not served): shows the PNG's default image.
package com.linecorp.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import com.linecorp.apng.decoder.ApngException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An APNG file is a PNG whose default image is its first frame; this drawable decodes and draws
 * that image only. start() tells the callbacks the animation started; with one frame shown it
 * never reaches an end of its own.
 */
public class ApngDrawable extends Drawable implements Animatable {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopCount;
    private boolean running;
    private int density = DisplayMetrics.DENSITY_DEFAULT;
    private final List<Animatable2Compat.AnimationCallback> callbacks = new ArrayList<>();

    private ApngDrawable(Bitmap bitmap, Integer width, Integer height) {
        this.bitmap = bitmap;
        this.width = width != null ? width : bitmap.getWidth();
        this.height = height != null ? height : bitmap.getHeight();
    }

    public static ApngDrawable decode(Resources resources, int id) throws ApngException {
        return decode(resources, id, null, null);
    }

    public static ApngDrawable decode(Resources resources, int id, Integer width, Integer height)
            throws ApngException {
        try (InputStream stream = resources.openRawResource(id)) {
            return decode(stream, width, height);
        } catch (IOException | Resources.NotFoundException e) {
            throw new ApngException("cannot read resource " + id, e);
        }
    }

    public static ApngDrawable decode(InputStream stream) throws ApngException {
        return decode(stream, null, null);
    }

    public static ApngDrawable decode(InputStream stream, Integer width, Integer height)
            throws ApngException {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap == null) {
            throw new ApngException("not a PNG image");
        }
        return new ApngDrawable(bitmap, width, height);
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** Scales the intrinsic size from the image's density to the screen's. */
    public void setDisplayMetrics(DisplayMetrics metrics) {
        density = metrics.densityDpi;
    }

    public void addAnimationCallback(Animatable2Compat.AnimationCallback callback) {
        callbacks.add(callback);
    }

    /** Plays the loops from the start again. */
    public void restart() {
        stop();
        start();
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (Animatable2Compat.AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationStart(this);
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width * density / DisplayMetrics.DENSITY_DEFAULT;
    }

    @Override
    public int getIntrinsicHeight() {
        return height * density / DisplayMetrics.DENSITY_DEFAULT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
