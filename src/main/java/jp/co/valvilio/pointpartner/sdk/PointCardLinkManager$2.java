package jp.co.valvilio.pointpartner.sdk;

import android.content.DialogInterface;

/**
 * Button handler that only closes the dialog and starts nothing.
 */
final class PointCardLinkManager$2 implements DialogInterface.OnClickListener {

    PointCardLinkManager$2 () {
    }

    @Override
    public void onClick (DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
