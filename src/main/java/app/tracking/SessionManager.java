/*
 * Lazily created singleton that pauses and resumes viewability updates as the app moves between
 * foreground and background. Coming to the foreground starts the shared ViewabilityTimer; going to
 * the background removes its pending update runnable and clears its handler.
 */
package app.tracking;

import android.os.Handler;
import app.di.PointAnimationController;
import app.session.SessionStateListener;
import app.session.SessionStateProvider;
import app.strategy.ConfigurableStrategy;
import app.viewability.ViewabilityTimer;
import java.util.Objects;

public class SessionManager implements SessionStateListener, ActivityLifecycleTracker.ForegroundListener {
    public static SessionManager instance;
    public SessionStateProvider stateProvider;
    public TrackedViewRegistry registry;
    public float level = 0.0F;
    public final ConfigurableStrategy handlerQueue;
    public final PointAnimationController timer;

    public static SessionManager getInstance() {
        // Created on the first call with fixed constructor arguments; later calls return the same
        // instance.
        if (instance == null) {
            PointAnimationController pointAnimationController = new PointAnimationController(4);
            ConfigurableStrategy configurableStrategy = new ConfigurableStrategy(6);
            instance = new SessionManager(configurableStrategy, pointAnimationController);
        }
        return instance;
    }

    public void onForegroundChanged(boolean inForeground) {
        if (inForeground) {
            ViewabilityTimer.instance.start();
            return;
        }
        ViewabilityTimer viewabilityTimer = ViewabilityTimer.instance;
        Objects.requireNonNull(viewabilityTimer);
        Handler handler = ViewabilityTimer.handler;
        // A null handler means updates are already stopped, so a repeated background call does
        // nothing.
        if (handler != null) {
            handler.removeCallbacks(ViewabilityTimer.updateRunnable);
            ViewabilityTimer.handler = null;
        }
    }

    public SessionManager(ConfigurableStrategy configurableStrategy, PointAnimationController pointAnimationController) {
        this.handlerQueue = configurableStrategy;
        this.timer = pointAnimationController;
    }
}
