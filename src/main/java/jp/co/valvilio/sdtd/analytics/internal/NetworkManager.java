/*
 * Keeps one shared instance per process that reports whether a network is active and which coarse
 * class it belongs to. The ACCESS_NETWORK_STATE permission is checked once in the constructor.
 * Without that permission isOnline returns false and getNetworkType returns unknown. isOnline
 * resolves a ConnectivityManager from the weakly held context on each call, while getNetworkType
 * uses the manager captured at construction. The listener interface it implements declares no
 * methods.
 */
package jp.co.valvilio.sdtd.analytics.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

import jp.co.valvilio.sdtd.analytics.util.NetworkStateMonitor;

@Deprecated
public class NetworkManager implements NetworkStateMonitor.OnBackgroundDataMonitorChangeListener {
    private static final Logger log = new Logger();
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static NetworkManager instance = null;

    /**
     * Codes returned by getNetworkType: -1 unknown, 1 Wi-Fi, 2 2G, 3 3G.
     */
    private static final int NETWORK_TYPE_UNKNOWN = -1;
    private static final int NETWORK_TYPE_WIFI = 1;
    private static final int NETWORK_TYPE_2G = 2;
    private static final int NETWORK_TYPE_3G = 3;

    private boolean canAccessWifi = false;
    private final WeakReference<Context> context;
    private final ConnectivityManager connectivityManager;

    @VisibleForTesting
    NetworkManager(@NonNull Context context) {
        // Weakly held, so once the context is collected isOnline returns false.
        this.context = new WeakReference<Context>(context);

        // Let's check if the application has proper access to the network
        canAccessWifi = context.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // getNetworkType reads this field instead of the weak context.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static NetworkManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new NetworkManager(context);
        }

        return instance;
    }

    /**
     * True while connecting as well as connected. False when the context is gone or there is no
     * active network. Like getNetworkType, this also returns false when the permission flag is unset.
     */
    public boolean isOnline() {
        boolean result = false;

        Context ctx = context.get();
        if (ctx != null) {
            ConnectivityManager connMgr = (ConnectivityManager)
                    ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            // Without the permission the active network is never queried, so the result stays
            // false.
            if (connMgr != null && canAccessWifi) {
                networkInfo = connMgr.getActiveNetworkInfo();
            }
            // Counts a connection still being set up as online.
            result = networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return result;
    }

    public int getNetworkType() {
        int networkType = NETWORK_TYPE_UNKNOWN;

        NetworkInfo networkInfo = null;
        if (canAccessWifi) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            log.debug("Application does not have ACCESS_NETWORK_STATE Permission");
        }

        if (networkInfo != null) {
            // Only Wi-Fi and mobile are classified; any other type leaves the result at -1.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = NETWORK_TYPE_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                // Mobile subtypes not listed here, such as LTE, fall to default and stay -1.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkType = NETWORK_TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = NETWORK_TYPE_3G;
                        break;
                    default:
                        break;
                }
            }
        }
        return networkType;
    }
}
