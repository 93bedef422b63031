package jp.co.valvilio.pointpartner.sdk;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog, and no intent is started.
 */
final class PointCardLinkManager$4 implements DialogInterface.OnClickListener {

    PointCardLinkManager$4 () {
    }

    @Override
    public void onClick (DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
