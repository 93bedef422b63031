package jp.co.valvilio.sdtd.pointcard.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the system's connectivity broadcast and hands the connected state to one listener
 * between register and unregister. The listener hears the current state at once on register, as
 * the sticky broadcast gives it.
 */
public class DefaultConnectivityManager implements RPCConnectivityManager {

    private BroadcastReceiver mReceiver;

    public void register(Context context, final ConnectivityChangeListener listener) {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onNetworkConnectedStateChanged(isConnected(context));
            }
        };
        context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        listener.onNetworkConnectedStateChanged(isConnected(context));
    }

    public void unregister(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
