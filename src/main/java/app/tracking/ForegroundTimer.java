package app.tracking;

import app.di3.AppModule;
import app.omid.OmAdSessionImpl;
import app.session.SessionStats;
import java.util.Date;
import java.util.Objects;

/**
 * Records when the app last came to the foreground and, while enabled, copies that time into every
 * resumed session.
 */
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

    public void onForegroundChanged(boolean z) {
        // Acts only on a background-to-foreground edge. Repeated true calls change nothing, but
        // the flag is still stored below.
        if (!this.foreground && z) {
            Objects.requireNonNull(this.lock);
            Date date = new Date();
            Date date2 = this.lastForegroundTime;
            // The stored time only moves forward; a clock reading not after the stored one is
            // ignored.
            if (date2 == null || date.after(date2)) {
                this.lastForegroundTime = date;
                if (this.enabled) {
                    for (OmAdSessionImpl omAdSessionImpl : TrackedViewRegistry.INSTANCE.getResumedViews()) {
                        SessionStats sessionStats = omAdSessionImpl.stats;
                        Date date3 = this.lastForegroundTime;
                        // Each session gets its own clone, so changing one session's Date can't
                        // alter another's or this field.
                        sessionStats.setTimestamp(date3 != null ? (Date) date3.clone() : null);
                    }
                }
            }
        }
        this.foreground = z;
    }
}
