/*
 * Wraps a custom content view in Material's transient bottom bar, so it shows and hides like a
 * snackbar. ContentCallback animates the view's alpha using the delay and duration the bar
 * supplies.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

/**
 * The barcode screen's snackbar with its own content view (message and action).
 */
class CashSnackbar extends BaseTransientBottomBar<CashSnackbar> {

    /**
     * The constructor is package-private, so the bar is built inside this package from a parent,
     * the content view and a callback.
     */
    CashSnackbar(@NonNull ViewGroup parent, @NonNull View content,
                 @NonNull ContentViewCallback callback) {
        super(parent, content, callback);
    }

    /** Fades the content in and out with the bar. */
    static class ContentCallback implements ContentViewCallback {
        private final View mContent;

        ContentCallback(View content) {
            mContent = content;
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            // Alpha is reset before each fade, so a view left at any alpha from an earlier run
            // still fades fully from transparent.
            mContent.setAlpha(0f);
            mContent.animate().alpha(1f).setDuration(duration).setStartDelay(delay);
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            // This mirrors the fade-in: the view starts fully opaque and reaches 0 at the end of
            // the bar's exit.
            mContent.setAlpha(1f);
            mContent.animate().alpha(0f).setDuration(duration).setStartDelay(delay);
        }
    }
}
