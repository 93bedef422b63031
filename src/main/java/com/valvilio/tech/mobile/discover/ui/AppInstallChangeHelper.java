/*
 * Registers one broadcast receiver for package-added and package-removed events in onStart and
 * unregisters it in onStop. The receiver field doubles as the flag that shows whether a receiver
 * is registered.
 */
package com.valvilio.tech.mobile.discover.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when an app is installed or removed, between onStart and onStop.
 */
class AppInstallChangeHelper {

    interface AppInstallChangeInterface {
        void onAppInstallChange();
    }

    private BroadcastReceiver receiver;

    void onStart(Activity activity, final AppInstallChangeInterface listener) {
        // A second onStart before onStop returns here, so the receiver is never registered twice.
        if (activity == null || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onAppInstallChange();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would not
        // match them.
        filter.addDataScheme("package");
        activity.registerReceiver(receiver, filter);
    }

    void onStop(Activity activity) {
        if (activity != null && receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        // Cleared even when activity is null, so the next onStart registers afresh.
        receiver = null;
    }
}
