/*
 * Listener that records when the app last came to the foreground and, when enabled, stamps that
 * time onto the stats of each resumed session. Only a change from background to foreground records
 * a time, while the foreground flag is updated on every call.
 */
package app.tracking;

import app.di3.AppModule;
import app.omid.OmAdSessionImpl;
import app.session.SessionStats;
import java.util.Date;
import java.util.Objects;

public class ForegroundTimer implements ActivityLifecycleTracker.ForegroundListener {
    public static ForegroundTimer instance = new ForegroundTimer(new ActivityLifecycleTracker());
    public Date lastForegroundTime;
    public boolean enabled;
    public boolean foreground;
    public ActivityLifecycleTracker lifecycleTracker;
    public AppModule lock = new AppModule(3);

    public ForegroundTimer(ActivityLifecycleTracker activityLifecycleTracker) {
        this.lifecycleTracker = activityLifecycleTracker;
    }

    public void onForegroundChanged(boolean inForeground) {
        if (!this.foreground && inForeground) {
            Objects.requireNonNull(this.lock);
            Date now = new Date();
            Date lastTime = this.lastForegroundTime;
            // A new time is kept only if it is later than the stored one, so the recorded value
            // never moves backward.
            if (lastTime == null || now.after(lastTime)) {
                this.lastForegroundTime = now;
                if (this.enabled) {
                    for (OmAdSessionImpl omAdSessionImpl : TrackedViewRegistry.INSTANCE.getResumedViews()) {
                        SessionStats sessionStats = omAdSessionImpl.stats;
                        Date foregroundTime = this.lastForegroundTime;
                        // Each session receives its own copy of the Date instead of the shared
                        // instance.
                        sessionStats.setTimestamp(foregroundTime != null ? (Date) foregroundTime.clone() : null);
                    }
                }
            }
        }
        this.foreground = inForeground;
    }
}
