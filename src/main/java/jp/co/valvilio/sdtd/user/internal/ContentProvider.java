/*
 * Uses the content provider's onCreate as a startup hook. It registers this same object for
 * activity lifecycle callbacks on the Application and runs the token cache migration. Every data
 * operation (query, insert, update, delete, getType) does nothing and returns null or 0. Activity
 * start and stop events adjust a counter, and the step from zero to one started activity is
 * treated as the app coming to the foreground and passed to Analytics.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This is a no-op content provider, used only for initializing the SDK.
 */
public class ContentProvider extends android.content.ContentProvider implements Application.ActivityLifecycleCallbacks {

    /**
     * Count of activities that have started and not yet stopped. onActivityStarted raises it and
     * onActivityStopped lowers it, and nothing else resets it.
     */
    private int liveActivities;


    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Delete and update report zero affected rows; query, insert and getType return null.
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivityResumed(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    private void initAnalytics(@NonNull Activity activity) {
        Analytics.onAppForeground(activity);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        liveActivities += 1;
        // Only the step from 0 to 1 triggers analytics. For example, the first started activity
        // makes the count 1 and calls Analytics, while a second activity started on top makes it 2
        // and does not.
        if (liveActivities == 1) {
            // App came to the foreground
            initAnalytics(activity);
        }
    }

    private void migrateTokenCache(@NonNull Application application) {
        TokenCacheMigrator.migrate(application);
    }


    @Override
    public void onActivityStopped(Activity activity) {
        liveActivities -= 1;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // When getContext is null, neither the callbacks nor the migration run, so the counter is
        // never updated.
        if (context != null) {
            // The lifecycle callbacks are registered on the Application, so this cast relies on
            // getApplicationContext returning the Application instance.
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(this);
            migrateTokenCache(application);
        }
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }


    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
