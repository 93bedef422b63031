package jp.co.valvilio.sdtd.deviceinformation;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device for the analytics records: the Android ID of the device and user.
 */
public class DeviceInformation {
    private final Context context;

    public DeviceInformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
