/*
 * Keeps a ping loop running only while an activity is in the foreground. The lifecycle callbacks
 * registered on the application store the resumed activity in boundActivity and clear it on pause.
 * Binding either replays an unexpired cached response and schedules the next ping for its expiry,
 * or posts sendPing right away. sendPing asks pingClient for a response, caches it with an expiry
 * of now plus pingInterval, passes it to the listener and reposts itself. boundActivity,
 * pingResponse and pingResponseExpires are shared state, and all scheduling goes through
 * uiThreadHandler.
 */
package com.valvilio.tech.mobile.ping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Future;

class RealPing extends Ping {
    private static final String LOG_TAG = "Ping";

    /**
     * Handler used for updating UI content.
     */
    @VisibleForTesting Handler uiThreadHandler;

    /**
     * Ping client used to get ping result.
     */
    final PingClient pingClient;

    /**
     * Pluggable listener to handle the ping result, in addition to Ping's UI handling.
     * Should generally only be one.  Runs on UI thread.
     */
    final PingClient.PingListener listener;

    /**
     * Taken from getApplicationContext(), so a passed activity is not held here; it is used only
     * to register the lifecycle callbacks.
     */
    @NonNull private final Application application;

    /**
     * Time that {@link #pingResponse} object expires.
     */
    long pingResponseExpires;

    /**
     * Last successful response, null until the first success; bindActivity replays it while
     * isValidPingResponse() holds.
     */
    @Nullable PingResponse pingResponse = null;

    /**
     * Set on resume and cleared on pause. While it is null, sendPing and processPingResponse
     * return early.
     */
    @Nullable Activity boundActivity = null;

    /**
     * Null until autoConnect registers it, so repeated autoConnect calls register at most one set
     * of callbacks.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * In milliseconds; used both as the lifetime of a cached response and as the delay before the
     * next ping.
     */
    long pingInterval;

    /**
     * Create a new {@link Ping}.
     *
     * @param context Context for application or activity.  Used to reduce memory leak risk.
     * @param pingClient {@link PingClient} instance.
     * @param listener Callback that Ping will use to notify you of the ping result.
     */
    RealPing(@NonNull final Context context,
             @NonNull final PingClient pingClient,
             @Nullable final PingClient.PingListener listener) {
        // Bound to the main looper, so sendPing and every rescheduled ping run on the main thread.
        uiThreadHandler = new Handler(Looper.getMainLooper());
        // The application context must be an Application instance, otherwise this cast throws
        // ClassCastException.
        application = (Application) context.getApplicationContext();

        // 3 h × 60 min × 60 s × 1000 ms = 10800000 ms.
        pingInterval = 10800000L;

        /** Keep default fallback. Default listener is used if no listener set. */
        this.listener = (listener == null) ? new ForceUpdateListener() : listener;
        // Must be assigned before autoConnect(), whose assertion throws IllegalStateException from
        // this constructor if pingClient is null.
        this.pingClient = pingClient;
        pingResponse = null;
        pingResponseExpires = 0;

        // Start if assertions pass
        autoConnect();
    }

    /**
     * Set interval between pings in seconds.
     *
     * <p>Defaults to {@code 10800000} ms (3 hours).
     *
     * @param seconds Time between pings in seconds.
     */
    @Override
    public synchronized void setPingInterval(final int seconds) {
        // Multiplying by 1000L keeps the math in long, so 3600 s becomes 3600000 ms without int
        // overflow. Pings already posted keep their old delay, and only later responses and
        // reschedules use the new value.
        pingInterval = seconds * 1000L;
    }

    // /////////////////////////////////////////////////
    // PRIVATE HELPER FUNCTIONS
    // ///////////////////////////////////////////////

    void autoConnect() {

        // Fails before any callbacks are registered, so a missing client never leaves a
        // half-started loop.
        assertPingClient();

        if (activityLifecycleCallbacks == null) {
            if (PingConfig.getInstance().isDebugging()) {
                Log.d(LOG_TAG, "Auto-Connect");
            }

            this.activityLifecycleCallbacks =
                    new Application.ActivityLifecycleCallbacks() {
                        @Override public void onActivityResumed(Activity activity) {

                            RealPing.this.bindActivity(activity);
                        }

                        @Override public void onActivityPaused(Activity activity) {

                            RealPing.this.unbindActivity(activity);
                        }

                        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        }

                        @Override public void onActivityStarted(Activity activity) {
                        }

                        @Override public void onActivityStopped(Activity activity) {
                        }

                        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        }

                        @Override public void onActivityDestroyed(Activity activity) {
                        }
                    };

            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    void bindActivity(Activity activity) {
        boundActivity = activity;

        if (PingConfig.getInstance().isDebugging()) {
            Log.d(LOG_TAG, "Bind Activity: " + activity.getClass().getName());
        }

        // Cached path: the listener sees the old response at once, and no network call is made
        // until it expires.
        if (isValidPingResponse()) {
            if (PingConfig.getInstance().isDebugging()) {
                Log.d(LOG_TAG, "Use cached ping response");
            }

            processPingResponse(pingResponse);
            // Clearing everything first leaves exactly one pending sendPing, so repeated resumes
            // don't stack parallel ping chains.
            uiThreadHandler.removeCallbacksAndMessages(null);
            // The delay is the remaining lifetime, e.g. an expiry 5000 ms ahead gives
            // postDelayed(sendPing, 5000). Math.max keeps the delay at zero if time passed since
            // the validity check.
            uiThreadHandler.postDelayed(sendPing, Math.max(0, pingResponseExpires - System.currentTimeMillis()));
        } else {
            // Same clearing as above, then an immediate ping because the cache is missing or
            // expired.
            uiThreadHandler.removeCallbacksAndMessages(null);
            uiThreadHandler.post(sendPing);
        }
    }

    void unbindActivity(Activity activity) {
        boundActivity = null;

        if (PingConfig.getInstance().isDebugging()) {
            Log.d(LOG_TAG, "Unbind Activity: " + activity.getClass().getName());
        }

        // Closes the force-update dialog so it doesn't outlive the paused activity. The next bind
        // with a cached response can show it again.
        if (listener instanceof ForceUpdateListener) {
            ((ForceUpdateListener) listener).dismiss();
        }
    }

    // /////////////////////////////////////////////////
    // PING HANDLING
    // ///////////////////////////////////////////////

    final Runnable sendPing = new Runnable() {
        // Kept inside the runnable across runs so a new run can see whether the previous request
        // is still pending.
        Future<PingResponse> pingFuture;

        @Override public void run() {
            // Returns without rescheduling; the loop restarts only when bindActivity posts
            // sendPing again.
            if (!isActivityBound()) {
                return;
            }

            // Stop if ping response still in progress
            if (pingFuture != null && !pingFuture.isDone()) {
                return;
            }

            if (PingConfig.getInstance().isDebugging()) {
                Log.d(LOG_TAG, "Send ping");
            }

            // Send asynchronous ping request
            pingFuture =
                    pingClient.sendPing(new PingClient.PingListener() {
                                @Override public void onPingSuccess(PingResponse response) {
                                    // The expiry is measured from arrival, e.g. arriving at t with
                                    // the 3 h default it expires at t + 10800000.
                                    pingResponse = response;
                                    pingResponseExpires = System.currentTimeMillis() + pingInterval;
                                    // processPingResponse drops the response if no activity is
                                    // bound, but the cache above still keeps it for the next bind.
                                    processPingResponse(response);

                                    // Schedule task again
                                    uiThreadHandler.postDelayed(sendPing, pingInterval);
                                }
                            },
                            new PingClient.PingErrorListener() {
                                // On error the earlier cached response stays untouched, and the
                                // retry waits a full interval, not a shorter backoff.
                                @Override public void onPingError(PingException exception) {
                                    // Schedule task again
                                    uiThreadHandler.postDelayed(sendPing, pingInterval);
                                }
                            });
        }
    };

    /**
     * Process ping response by executing listener on main thread.
     * Method is always executed on main thread so listener can safely modify UI on callback.
     */
    void processPingResponse(final PingResponse response) {
        // Ensures listeners, including the dialog builder, only run with an activity present.
        if (!isActivityBound()) {
            return;
        }
        listener.onPingSuccess(response);
    }

    private boolean isValidPingResponse() {
        // Strictly greater, so a response whose expiry equals the current time counts as expired.
        return pingResponse != null && pingResponseExpires > System.currentTimeMillis();
    }

    boolean isActivityBound() {
        return boundActivity != null;
    }

    private void assertPingClient() throws IllegalStateException{
        if (pingClient == null) {
            throw new IllegalStateException(
                    "PingClient not set. Forgot to call Ping.setPingClient()?");
        }
    }

    /**
     * Shows a blocking update dialog. A non-null dialog field means one is showing, which prevents
     * duplicates.
     */
    class ForceUpdateListener implements PingClient.PingListener {
        AlertDialog dialog = null;

        @Override public void onPingSuccess(PingResponse response) {
            // Only the APPLICATION_TOO_OLD status triggers the dialog, and this call always passes
            // updatePossible as true.
            if(boundActivity != null
                    && dialog == null
                    && response.getStatusCode() == PingStatusCode.APPLICATION_TOO_OLD) {
                showAppTooOldDialog(true, response.getMessage());
            }
        }

        /*
            Allow developers to customise dialog message with backend server.
            Default message is used if no value is given from the server.
         */
        private String getAppTooOldDialogMessage(boolean isUpdatePossible, String responseMessage) {
            if (isUpdatePossible) {
                // A null or empty server message falls back to the bundled default text.
                return TextUtils.isEmpty(responseMessage) ? boundActivity.getString(R.string.ping_app_too_old_message) : responseMessage;
            }
            return boundActivity.getString(R.string.ping_app_not_supported);
        }

        /*
            Allow developers to determine if Update now or Close app message should be used.
         */
        private @StringRes int getAppTooOldDialogButtonText(boolean isUpdatePossible) {
            if (isUpdatePossible) {
                return R.string.ping_app_too_old_update;
            }
            return R.string.ping_app_not_supported_close;
        }

        private void showAppTooOldDialog(final boolean updatePossible, @Nullable String message) {
            if(boundActivity != null && dialog == null) {
                // Built non-cancelable: the positive button opens the store when an update is
                // possible, otherwise it sends the task to the background.
                dialog = new AlertDialog.Builder(boundActivity)
                        .setTitle(boundActivity.getString(R.string.ping_app_too_old_title))
                        .setMessage(getAppTooOldDialogMessage(updatePossible, message))
                        .setPositiveButton(getAppTooOldDialogButtonText(updatePossible), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                if (updatePossible) {
                                    // Uses the bound activity's own package name as the store
                                    // listing id.
                                    launchMarketIntent(boundActivity, boundActivity.getPackageName());
                                } else  {
                                    boundActivity.moveTaskToBack(true);
                                }
                            }
                        })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back sends the app to the background on key release. Returning
                                // true for every key consumes them all, so no key closes the
                                // dialog.
                                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                    boundActivity.moveTaskToBack(true);
                                }
                                return true;
                            }
                        })
                        .setCancelable(false)
                        .create();

                // Together with setCancelable(false), neither an outside touch nor back can
                // dismiss the dialog.
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        // Identity check so a late dismiss of an older dialog cannot clear a newer
                        // one.
                        if(ForceUpdateListener.this.dialog == dialog) {
                            ForceUpdateListener.this.dialog = null;
                        }
                    }
                });

                dialog.show();
            }
        }

        void dismiss() {
            if (dialog != null) {
                // The listener is detached before dismissing, and the field is cleared directly
                // instead.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                dialog = null;
            }
        }

        void launchMarketIntent(@NonNull Context context, @NonNull String packageId) {
            try {
                // Try to open Play Store application
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store app link carries the package as its id query parameter.
                intent.setData(Uri.parse("market://details")
                        .buildUpon()
                        .appendQueryParameter("id", packageId)
                        .build());
                // A new-task flag lets startActivity work even when the context is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignore) {
                try {
                    // Fallback try to open Play Store website
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details")
                            .buildUpon()
                            .appendQueryParameter("id", packageId)
                            .build());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Both attempts failed; the error is only logged and nothing is thrown.
                    Log.e(LOG_TAG, "Browser not installed - Unable to open Play Store.");
                }
            }
        }
    }
}
