/*
 * Sets up the analytics library while the app process starts, using a ContentProvider whose
 * onCreate runs before the Application's onCreate. It initializes the analytics manager with the
 * app context. It then reads the app's manifest meta-data and applies the account and application
 * ids, the staging, location and advertising-id switches, and the debug-log switch. The data
 * methods are empty stubs that return null or 0, so the provider serves no data.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;

import jp.co.valvilio.sdtd.analytics.internal.Logger;

/**
 * Provider to automatically initialize the library.
 */
public final class AnalyticsInitProvider extends ContentProvider {

    private static final Logger log = new Logger();

    @Override public boolean onCreate() {
        final Context context = getContext();
        // Without a context nothing can be read or initialized, so onCreate stops here and skips
        // every setting below.
        if (context == null) {
            log.warn("Could not initialize: no app context found!");
            return false;
        }

        AnalyticsManager.INSTANCE.initialize(context);
        log.debug("Initialized");

        Bundle metaData = new Bundle();
        try {
            final ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // ApplicationInfo.metaData is null when the manifest declares no meta-data, which is
            // why the null check follows.
            metaData = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException ignore) {
            // Explicitly defined, won't happen.
        }
        if (metaData == null) {
            metaData = new Bundle();
        }

        // A value of 0 means the key is absent, so that id is left unset. For example, an account
        // id entry of 477 calls setAccountId(477), while a missing entry reads as 0 and is
        // skipped.
        final int appId = metaData.getInt(AnalyticsConstants.META_RAT_APPLICATION_ID, 0);
        final int accountId = metaData.getInt(AnalyticsConstants.META_RAT_ACCOUNT_ID, 0);
        if (accountId != 0) {
            RATTracker.INSTANCE.setAccountId(accountId);
        }
        if (appId != 0) {
            RATTracker.INSTANCE.setApplicationId(appId);
        }

        // Staging is off unless it is enabled explicitly.
        AnalyticsManager.INSTANCE
                .setUseStagingEnvironment(
                        metaData.getBoolean(AnalyticsConstants.META_STAGING, false)
                );

        // Location tracking and advertising-id tracking both default to true, so an app must set
        // these keys to false to turn them off.
        AnalyticsManager.INSTANCE
                .setTrackLastKnownLocation(
                        metaData.getBoolean(AnalyticsConstants.META_ENABLE_LOCATION, true)
                );

        AnalyticsManager.INSTANCE
                .setTrackAdvertisingIdentifier(
                        metaData.getBoolean(AnalyticsConstants.META_TRACK_AD_ID, true)
                );

        // Debug logging defaults to false.
        Logger.setDebug(metaData.getBoolean(AnalyticsConstants.META_ENABLE_DEBUG_LOG, false));

        return false;
    }

    /**
     * The provider serves no data, so every query returns null.
     */
    @Override public Cursor query(@NonNull Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        return null;
    }

    @Override public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override public int update(@NonNull Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        return 0;
    }
}
