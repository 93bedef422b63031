/*
 * Derives a device identifier from the first source that yields a value and returns its MD5 digest
 * as lowercase hex. getHashedDeviceId is the only non-private method. getDeviceIdentifier tries
 * telephony IDs when READ_PHONE_STATE is granted, then the build serial, a WiFi MAC address, a
 * Bluetooth address, ANDROID_ID and finally a system property. The WiFi, Bluetooth and phone-state
 * permissions are each checked with PackageManager before the matching service is queried.
 */
package jp.co.valvilio.sdtd.versiontracker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Util {

    private static final String TAG = Util.class.getSimpleName();

    /**
     * Returns the MD5 hex digest of the device identifier.
     *
     * @return the hashed device identifier, or null if none is available
     */
    public static String getHashedDeviceId(Context context) {
        // A null identifier is passed straight through, so callers get null both here and when MD5
        // is unavailable.
        String deviceId = getDeviceIdentifier(context);
        if (deviceId == null) {
            return null;
        }

        String hashedDeviceId = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(deviceId.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255: byte -1 becomes 255 and gives
                // "ff", while byte 10 gives "a", padded to "0a". Each byte therefore adds exactly
                // two characters, giving 32 for the 16-byte digest.
                String hexFragment = Integer.toHexString(0xFF & messageDigest[i]);
                while (hexFragment.length() < 2) {
                    hexFragment = "0" + hexFragment;
                }
                hexString.append(hexFragment);
            }
            hashedDeviceId = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, e.toString());
        }
        return hashedDeviceId;
    }


    /**
     * Computes and returns a string based on the device ID.
     *
     * @param context The context.
     * @return A string based on the device ID.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getDeviceIdentifier(Context context) {
        String deviceId = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        // The telephony sources are tried in order: device ID, then subscriber ID, then SIM
        // serial, each only when the one before returned null.
        if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", packageName)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
                if (deviceId == null) {
                    deviceId = telephonyManager.getSubscriberId();
                }
                if (deviceId == null) {
                    deviceId = telephonyManager.getSimSerialNumber();
                }
            }
        }

        if (deviceId == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                deviceId = Build.SERIAL;
                // Build.UNKNOWN counts as no serial, so the later sources are still tried.
                if (Build.UNKNOWN.equals(deviceId)) {
                    deviceId = null;
                }
            }

            if (deviceId == null) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                    // Only WiFi entries can set deviceId; other network types fall through. The
                    // loop returns at the first WiFi entry that yields a non-null MAC address.
                    for (NetworkInfo network : networkInfo) {
                        switch (network.getType()) {
                            case ConnectivityManager.TYPE_WIFI:
                                if (packageManager.checkPermission("android.permission.ACCESS_WIFI_STATE",
                                        packageName) == PackageManager.PERMISSION_GRANTED) {
                                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    deviceId = wifiInfo.getMacAddress();
                                }
                                break;
                        }
                        if (deviceId != null) {
                            return deviceId;
                        }
                    }
                }

                if (packageManager.checkPermission("android.permission.BLUETOOTH", packageName)
                        == PackageManager.PERMISSION_GRANTED) {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter != null) {
                        deviceId = bluetoothAdapter.getAddress();
                    }
                    if (deviceId != null) {
                        return deviceId;
                    }
                }

                // ANDROID_ID is read without a permission check. ro.serialno from
                // System.getProperty is the last source, and if it is also null the method returns
                // null.
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (deviceId == null) {
                    deviceId = System.getProperty("ro.serialno");
                }
            }
        }
        return deviceId;
    }
}
