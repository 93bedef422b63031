// Stand-in for com.linecorp:apng (not served): an APNG drawable that shows the image's default frame and runs its timing.
package com.linecorp.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.linecorp.apng.decoder.ApngException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ApngDrawable extends Drawable implements Animatable2Compat {

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final Bitmap bitmap;
    private final int durationMillis;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationCallback> callbacks = new ArrayList<>();
    private int loopCount;
    private boolean running;
    private int densityDpi = DisplayMetrics.DENSITY_DEFAULT;

    private final Runnable endOfAnimation = this::finish;

    private ApngDrawable(Bitmap bitmap, int durationMillis, int loopCount, Integer width, Integer height) {
        this.bitmap = bitmap;
        this.durationMillis = durationMillis;
        this.loopCount = loopCount;
        this.width = width != null ? width : bitmap.getWidth();
        this.height = height != null ? height : bitmap.getHeight();
    }

    public static ApngDrawable decode(@NonNull InputStream stream) throws ApngException {
        return decode(stream, null, null);
    }

    public static ApngDrawable decode(@NonNull InputStream stream, @Nullable Integer width, @Nullable Integer height)
            throws ApngException {
        byte[] bytes;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            throw new ApngException("Could not read the image", e);
        }
        return decode(bytes, width, height);
    }

    public static ApngDrawable decode(@NonNull Resources resources, int rawId) throws ApngException {
        return decode(resources, rawId, null, null);
    }

    public static ApngDrawable decode(@NonNull Resources resources, int rawId, @Nullable Integer width,
            @Nullable Integer height) throws ApngException {
        try (InputStream stream = resources.openRawResource(rawId)) {
            return decode(stream, width, height);
        } catch (IOException | Resources.NotFoundException e) {
            throw new ApngException("Could not open the image resource", e);
        }
    }

    private static ApngDrawable decode(byte[] bytes, Integer width, Integer height) throws ApngException {
        int[] info = parse(bytes);
        // BitmapFactory gives only one still image here, the PNG's default image, whereas the real
        // library decodes every APNG frame with its own decoder and keeps them for playback.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new ApngException("The image could not be decoded");
        }
        return new ApngDrawable(bitmap, info[2], info[1], width, height);
    }

    /** Reads the chunks: {frame count from acTL, plays from acTL, sum of the fcTL frame delays in ms}. */
    private static int[] parse(byte[] bytes) throws ApngException {
        if (bytes.length < PNG_SIGNATURE.length) {
            throw new ApngException("Not a PNG image");
        }
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (bytes[i] != PNG_SIGNATURE[i]) {
                throw new ApngException("Not a PNG image");
            }
        }
        int frames = 0;
        int plays = 0;
        long duration = 0;
        int pos = PNG_SIGNATURE.length;
        while (pos + 8 <= bytes.length) {
            int length = readInt(bytes, pos);
            String type = new String(bytes, pos + 4, 4, java.nio.charset.StandardCharsets.US_ASCII);
            int data = pos + 8;
            if (length < 0 || data + length > bytes.length) {
                throw new ApngException("Broken chunk " + type);
            }
            if (type.equals("acTL") && length >= 8) {
                frames = readInt(bytes, data);
                plays = readInt(bytes, data + 4);
            } else if (type.equals("fcTL") && length >= 24) {
                int delayNum = ((bytes[data + 20] & 0xff) << 8) | (bytes[data + 21] & 0xff);
                int delayDen = ((bytes[data + 22] & 0xff) << 8) | (bytes[data + 23] & 0xff);
                duration += delayNum * 1000L / (delayDen == 0 ? 100 : delayDen);
            } else if (type.equals("IEND")) {
                break;
            }
            pos = data + length + 4;
        }
        return new int[] {frames, plays, (int) Math.min(duration, Integer.MAX_VALUE)};
    }

    private static int readInt(byte[] b, int i) {
        return ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
    }

    /** A new drawable over the same decoded image, with its own play state. */
    @Override
    public ConstantState getConstantState() {
        return new ConstantState() {
            @NonNull
            @Override
            public Drawable newDrawable() {
                return new ApngDrawable(bitmap, durationMillis, loopCount, width, height);
            }

            @Override
            public int getChangingConfigurations() {
                return 0;
            }
        };
    }

    /** 0 plays forever. */
    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationStart(this);
        }
        if (loopCount > 0) {
            // A single timer marks the end of all loops; the real drawable instead steps through
            // the frames by their delays while running and redraws for each one.
            scheduleSelf(endOfAnimation, SystemClock.uptimeMillis() + (long) durationMillis * loopCount);
        }
    }

    @Override
    public void stop() {
        unscheduleSelf(endOfAnimation);
        if (running) {
            finish();
        }
    }

    private void finish() {
        running = false;
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationEnd(this);
        }
    }

    /** Plays the loops again from the first, without reporting an end. */
    public void restart() {
        unscheduleSelf(endOfAnimation);
        running = false;
        start();
    }

    /** Scales the intrinsic size from the image's density (mdpi) to the screen's. */
    public void setDisplayMetrics(@NonNull DisplayMetrics metrics) {
        densityDpi = metrics.densityDpi;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void registerAnimationCallback(@NonNull AnimationCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean unregisterAnimationCallback(@NonNull AnimationCallback callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The same bitmap is drawn for the whole run, whereas the real drawable draws whichever
        // frame the elapsed time has reached.
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width * densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    @Override
    public int getIntrinsicHeight() {
        return height * densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
