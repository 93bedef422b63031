/*
 * Sends one version tracking request for the modules not yet marked as tracked, and blocks until
 * it completes. It reads the context, URL and queue fields of its VersionTrackerImpl, queues the
 * request and waits on a RequestFuture. Each sent module is marked as tracked only on success, so
 * after a failure the modules stay in the untracked list for the next run. run wraps all of this
 * in Tracker timing.
 */
package jp.co.valvilio.sdtd.versiontracker;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.List;
import java.util.Locale;

class VersionTrackerImpl$1 implements Runnable {

    /**
     * Must be assigned before run is called, because every step reads its fields.
     */
    VersionTrackerImpl tracker;

    private void sendTrackingRequest() {
        List<AppModuleInfo> list = tracker.getUntrackedModules();
        // An empty list means everything is already tracked, so no request is sent.
        if(list.isEmpty()) {
            return;
        }
        Log.d("VersionTracker", String.format(Locale.ENGLISH, "Send version tracker request, apps=%s", list));

        RequestFuture<Void> future = RequestFuture.newFuture();

        // A 15000 ms timeout with zero retries and a backoff multiplier of 1.0 means a single
        // attempt.
        new VersionTrackRequest.Builder(tracker.mContext, tracker.mUrl, list)
                .build(future, future)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f))
                .setPriority(Request.Priority.LOW)
                .queue(tracker.mQueue);

        try {
            // The future serves as both listener and error listener, so get returns on success and
            // throws on error or timeout.
            future.get();
            Log.d("VersionTracker", "Tracking successful");

            for (AppModuleInfo module : list) {
                tracker.markTracked(module);
            }
        } catch (Exception e) {
            Log.e("VersionTracker", "Tracking failed: "+e.toString());
        }
    }

    @Override
    @ReplaceMethod
    public void run() {
        int trackingId = Tracker.startMethod(this, "run");
        try {
            sendTrackingRequest();
        } finally {
            Tracker.endMethod(trackingId);
        }
    }
}
