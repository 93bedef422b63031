/*
 * Broadcast receiver whose onReceive is empty, so any intent delivered to it is accepted and
 * ignored.
 */
package jp.co.valvilio.cytevan.android.model.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RpcInstallReceiver extends BroadcastReceiver {

    public RpcInstallReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
