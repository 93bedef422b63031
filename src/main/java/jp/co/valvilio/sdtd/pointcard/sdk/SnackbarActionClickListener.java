/*
 * Works with any BaseTransientBottomBar and any Runnable, such as a CashSnackbar paired with a
 * CashSnackbarAction.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The snackbar's action: runs the action, then dismisses the snackbar.
 */
class SnackbarActionClickListener implements View.OnClickListener {

    private final BaseTransientBottomBar<?> mSnackbar;
    private final Runnable mAction;

    SnackbarActionClickListener(BaseTransientBottomBar<?> snackbar, Runnable action) {
        mSnackbar = snackbar;
        mAction = action;
    }

    @Override
    public void onClick(View view) {
        // If the action throws, dismiss is never reached and the bar stays on screen.
        mAction.run();
        mSnackbar.dismiss();
    }
}
