/*
 * Holds the set of modules to report and records in SharedPreferences which ones have been
 * reported, keyed by AppModuleInfo.toString. getUntrackedModules filters the set by whether that
 * key exists, and markTracked writes the key after a successful send. The context, queue and URL
 * fields are package-visible and read directly by the sending runnable.
 */
package jp.co.valvilio.sdtd.versiontracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

class VersionTrackerImpl extends VersionTracker {

    private final static String TAG = "VersionTracker";

    Context mContext;

    RequestQueue mQueue;

    /**
     * The URL the tracking request is sent to.
     */
    String mUrl;

    private SharedPreferences mPrefs;

    private ScheduledFuture<?> mScheduledPing;

    private ScheduledExecutorService mExecutor;

    private Set<AppModuleInfo> mModulesToTrack;

    private Runnable mTrackRunnable;

    VersionTrackerImpl(SharedPreferences prefs, Set<AppModuleInfo> modulesToTrack) {
        mPrefs = prefs;
        mModulesToTrack = modulesToTrack;
    }

    /**
     * Builds a new list on each call, in the set's iteration order; an empty result means nothing
     * is left to send.
     */
    final synchronized List<AppModuleInfo> getUntrackedModules() {
        List<AppModuleInfo> result = new ArrayList<>();
        for(AppModuleInfo module : mModulesToTrack) {
            if(!isTracked(module)) {
                result.add(module);
            }
        }
        return result;
    }

    private boolean isTracked(AppModuleInfo module) {
        String key = module.toString();
        // Only the presence of the key counts; the stored boolean is never read.
        return mPrefs.contains(key);
    }

    final void markTracked(AppModuleInfo module) {
        String key = module.toString();
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // isTracked call right after this already sees the key.
        mPrefs.edit().putBoolean(key, true).apply();
    }

}
