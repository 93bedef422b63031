/*
 * Follows activity start and stop callbacks to keep a single foreground flag, and reports each
 * change to an overridable hook and an optional listener while tracking is enabled. Starting any
 * activity marks the app as foreground; stopping one re-checks process importance and window
 * focus, since another activity may still be visible. The flag is updated even with tracking off,
 * so enabling tracking later reports only the changes that follow.
 */
package app.tracking;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public boolean inForeground;
    public ForegroundListener listener;
    public boolean trackingEnabled;

    public interface ForegroundListener {
        void onForegroundChanged(boolean inForeground);
    }

    /**
     * The base class reports no focus; subclasses can report focus held by tracked views.
     */
    public boolean hasWindowFocus() {
        return false;
    }

    /**
     * Hook called before the listener on every reported change; it does nothing here.
     */
    public void notifyForegroundChanged(boolean inForeground) {
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final boolean isAppInForeground() {
        // getMyMemoryState fills in the info for this process, including its current importance.
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        // Window focus counts as foreground even when importance says otherwise.
        return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || hasWindowFocus();
    }

    public void onActivityStarted(Activity activity) {
        // Only the first start after a background period is reported; further starts while already
        // in the foreground are ignored.
        if (!this.inForeground) {
            this.inForeground = true;
            if (this.trackingEnabled) {
                notifyForegroundChanged(true);
                ForegroundListener foregroundListener = this.listener;
                if (foregroundListener != null) {
                    foregroundListener.onForegroundChanged(true);
                }
            }
        }
    }

    public void onActivityStopped(Activity activity) {
        boolean isAppInForeground = isAppInForeground();
        if (this.inForeground != isAppInForeground) {
            this.inForeground = isAppInForeground;
            if (this.trackingEnabled) {
                notifyForegroundChanged(isAppInForeground);
                ForegroundListener foregroundListener = this.listener;
                if (foregroundListener != null) {
                    foregroundListener.onForegroundChanged(isAppInForeground);
                }
            }
        }
    }
}
