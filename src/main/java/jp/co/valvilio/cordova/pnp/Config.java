/*
 * Reads the plugin's settings from meta-data entries in the app's own manifest. Each public getter
 * passes one fully prefixed key to getPreference, which loads this package's ApplicationInfo with
 * its meta-data bundle and reads the string at that key. Every getter returns null when the
 * package lookup fails, the bundle is absent or the key is missing; otherwise it returns the value
 * trimmed.
 */
package jp.co.valvilio.cordova.pnp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Configuration is supplied through meta-data keys in AndroidManifest.xml.
 */
public class Config {
    /**
     * Keys come from two namespaces: only the RAE client ID and secret use this plugin prefix,
     * while the PNP credentials and the RAE base URL use the SDK prefix below.
     */
    private static final String PLUGIN_PREFIX = "jp.co.valvilio.cordova.pnp.";
    private static final String SDK_PREFIX = "com.valvilio.tech.mobile.push.";
    private static final String PNP_CLIENT_ID = SDK_PREFIX + "PnpClientId";
    private static final String PNP_CLIENT_SECRET = SDK_PREFIX + "PnpClientSecret";
    private static final String RAE_CLIENT_ID = PLUGIN_PREFIX + "RaeClientId";
    private static final String RAE_CLIENT_SECRET = PLUGIN_PREFIX + "RaeClientSecret";
    /**
     * The base URL getter reads a key ending in RaeDomain, not BaseUrl.
     */
    private static final String RAE_BASE_URL = SDK_PREFIX + "RaeDomain";

    /**
     * Returns the PNP Client ID.
     */
    public static String getPnpClientId(Context context) {
        return getPreference(context, PNP_CLIENT_ID);
    }

    /**
     * Returns the PNP Client Secret.
     */
    public static String getPnpClientSecret(Context context) {
        return getPreference(context, PNP_CLIENT_SECRET);
    }

    /**
     * Returns the RAE Client ID.
     */
    public static String getRaeClientId(Context context) {
        return getPreference(context, RAE_CLIENT_ID);
    }

    /**
     * Returns the RAE Client Secret.
     */
    public static String getRaeClientSecret(Context context) {
        return getPreference(context, RAE_CLIENT_SECRET);
    }

    /**
     * Returns the RAE base URL.
     */
    public static String getRaeBaseUrl(Context context) {
        return getPreference(context, RAE_BASE_URL);
    }

    /**
     * Custom preference fetcher that trims whitespace.
     */
    private static String getPreference(Context context, String key) {
        ApplicationInfo applicationInfo;
        // The lookup is repeated on every call, since nothing here is cached.
        try {
            PackageManager packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            );
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package becomes null instead of an exception, so
            // callers must treat null as "not configured".
            return null;
        }

        Bundle metaData = applicationInfo.metaData;
        if (metaData == null) {
            return null;
        }
        String value = metaData.getString(key);
        if (value != null) {
            // Surrounding whitespace in the manifest value is dropped, so " abc " becomes "abc",
            // and a value of only spaces becomes an empty string rather than null.
            return value.trim();
        }
        return value;
    }
}
