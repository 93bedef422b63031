// Stand-in for the perf SDK's Tracker (not served): times the woven method and page measurements in memory.
package com.valvilio.tech.mobile.perf.core;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
    private static final Map<Integer, Long> STARTED = new HashMap<>();
    private static final Map<String, Long> LAST_DURATION = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static int nextId = 1;
    private static long lastUserAction;

    private Tracker() {
    }

    /** Starts a measurement of {@code name} on {@code owner}; returns its id. */
    public static synchronized int a(Object owner, String name) {
        int id = nextId++;
        STARTED.put(id, SystemClock.uptimeMillis());
        NAMES.put(id, (owner == null ? "" : owner.getClass().getName() + ".") + name);
        return id;
    }

    /** Ends the method measurement {@code id}. */
    public static synchronized void a(int id) {
        Long start = STARTED.remove(id);
        String name = NAMES.remove(id);
        if (start != null && name != null) {
            LAST_DURATION.put(name, SystemClock.uptimeMillis() - start);
        }
    }

    /** Ends the page measurement {@code id}. */
    public static void b(int id) {
        a(id);
    }

    /** Marks activity on the current page. */
    public static synchronized void c() {
        lastUserAction = SystemClock.uptimeMillis();
    }

    /** Marks a user action. */
    public static void d() {
        c();
    }

    public static int startMethod(Object owner, String name) {
        return a(owner, name);
    }

    public static void endMethod(int id) {
        a(id);
    }

    public static void onUserAction() {
        d();
    }

    /** Duration in ms of the last finished measurement of {@code name}, or -1. */
    public static synchronized long lastDuration(String name) {
        Long d = LAST_DURATION.get(name);
        return d == null ? -1 : d;
    }
}
