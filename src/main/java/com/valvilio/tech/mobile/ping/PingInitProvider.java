/*
 * Loads the ping configuration when Android creates this content provider: it reads the manifest
 * meta-data through AppPingManifestConfig and stores it in PingConfig. The provider serves no
 * data, so its query and update methods return null or 0.
 */
package com.valvilio.tech.mobile.ping;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.tech.mobile.manifestconfig.annotations.MetaData;

public class PingInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();

        // Without a context, PingConfig stays uninitialized and its getInstance returns null to
        // later callers.
        if (context != null) {
            AppPing pingConfig = new AppPingManifestConfig(context);
            PingConfig.initialize(pingConfig.endpoint(), pingConfig.key(), pingConfig.isDebugging());
        }

        // Returns false on both paths, whether or not the configuration was loaded.
        return false;
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Not used
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Not used
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Not used
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Not used
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        // Not used
        return 0;
    }

    /**
     * Lists the three manifest keys with the same defaults that AppPingManifestConfig applies by
     * hand: "" for the endpoint and key, and "false" for debugging.
     */
    interface AppPing {
        @MetaData(key = "com.valvilio.tech.mobile.ping.endpoint", value = "")
        String endpoint();
        @MetaData(key = "com.valvilio.tech.mobile.ping.key", value = "")
        String key();
        @MetaData(key = "com.valvilio.tech.mobile.ping.debugging", value = "false")
        boolean isDebugging();
    }
}
