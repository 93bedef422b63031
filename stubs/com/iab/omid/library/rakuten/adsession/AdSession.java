// Stand-in for the IAB Open Measurement SDK (partner build), which the registry does not serve.
package com.iab.omid.library.rakuten.adsession;

import android.view.View;
import com.iab.omid.library.rakuten.Omid;
import java.lang.ref.WeakReference;

/** One measured ad: started, then finished; its events go through AdEvents. */
public final class AdSession {
    final AdSessionConfiguration configuration;
    final AdSessionContext context;
    private WeakReference<View> adView;
    private boolean started;
    private boolean finished;
    boolean loaded;
    boolean impressionOccurred;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
        this.adView = new WeakReference<>(context.webView);
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        if (configuration == null) throw new IllegalArgumentException("AdSessionConfiguration is null");
        if (context == null) throw new IllegalArgumentException("AdSessionContext is null");
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (finished) return;
        adView = new WeakReference<>(view);
    }

    /**
     * Only sets a flag in this stub; in the real SDK, start also begins measuring the ad view and
     * sends the session start event to the ad's verification scripts, and finish likewise stops
     * measuring and reports the end to them.
     */
    public void start() {
        if (started) return;
        started = true;
    }

    public void finish() {
        if (finished) return;
        finished = true;
        adView.clear();
    }

    boolean isStarted() { return started; }

    boolean isFinished() { return finished; }
}
