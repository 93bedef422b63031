// Stand-in for the IAB Open Measurement SDK (partner build), which the registry does not serve.
package com.iab.omid.library.rakuten.adsession;

/** The events of a session: the ad loaded and its impression, each once, while the session runs. */
public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) throw new IllegalArgumentException("AdSession is null");
        if (session.isFinished()) throw new IllegalStateException("AdSession is finished");
        return new AdEvents(session);
    }

    public void loaded() {
        checkRunning();
        if (session.loaded) throw new IllegalStateException("Loaded event can only be sent once");
        session.loaded = true;
    }

    public void impressionOccurred() {
        checkRunning();
        if (session.impressionOccurred) throw new IllegalStateException("Impression event can only be sent once");
        session.impressionOccurred = true;
    }

    private void checkRunning() {
        if (!session.isStarted()) throw new IllegalStateException("AdSession is not started");
        if (session.isFinished()) throw new IllegalStateException("AdSession is finished");
    }
}
