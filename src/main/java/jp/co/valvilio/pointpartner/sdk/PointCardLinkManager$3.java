package jp.co.valvilio.pointpartner.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Works like the app-launch handler but opens the store intent. dismiss runs only after
 * startActivity returns.
 */
final class PointCardLinkManager$3 implements DialogInterface.OnClickListener {

    PointCardLinkManager$3 (Context callingActivity, Intent playStoreIntent) {
        this.callingActivity = callingActivity;
        this.playStoreIntent = playStoreIntent;
    }

    @Override
    public void onClick (DialogInterface dialog, int which) {
        this.callingActivity.startActivity(this.playStoreIntent);
        dialog.dismiss();
    }

    private final Context        callingActivity;
    private final Intent         playStoreIntent;
}
