package com.valvilio.evneren.presentation;

import analytics.TrackingEvent;
import java.util.Map;

public abstract class RunController {
    /**
     * A mutable static. It is null until something assigns it, and that assignment decides which
     * setMode runs.
     */
    public static RunController instance;

    public abstract void setMode(RunMode mode);

    /**
     * Sends a KPI event of the experiments (e.g. a click on an experiment's banner) with its
     * parameters through the app's analytics as a RAT event of that type; nothing is sent while analytics is not set up.
     */
    public void trackKpiEvent(String eventType, Map<String, Object> data) {
        new TrackingEvent("rat." + eventType, data).send();
    }
    public enum RunMode {
        TESTING,
        RUNNING
    }
}
