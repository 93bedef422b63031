package com.valvilio.evneren.presentation;

public abstract class RunController {
    /**
     * A mutable static. It is null until something assigns it, and that assignment decides which
     * setMode runs.
     */
    public static RunController instance;

    public abstract void setMode(RunMode mode);
    public enum RunMode {
        TESTING,
        RUNNING
    }
}
