package jp.co.valvilio.pointpartner.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that launches the stored intent from the given context, then dismisses. If
 * startActivity throws, dismiss is not reached.
 */
final class PointCardLinkManager$1 implements DialogInterface.OnClickListener {

    PointCardLinkManager$1 (Context callingActivity, Intent appIntent) {
        this.callingActivity = callingActivity;
        this.appIntent = appIntent;
    }

    @Override
    public void onClick (DialogInterface dialog, int which) {
        this.callingActivity.startActivity(this.appIntent);
        dialog.dismiss();
    }

    private final Context        callingActivity;
    private final Intent         appIntent;
}
