package jp.co.valvilio.sdtd.pointcard.sdk.network;

/**
 * Tells the point-card SDK's screens when the device's network connection comes or goes.
 */
public interface RPCConnectivityManager {

    interface ConnectivityChangeListener {
        void onNetworkConnectedStateChanged(boolean isConnected);
    }
}
