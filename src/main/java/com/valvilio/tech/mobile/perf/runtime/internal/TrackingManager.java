/*
 * Wraps the static Tracker lifecycle. start passes the context, config, location observable and
 * fps observable to Tracker.start, then publishes a new INSTANCE. stop calls Tracker.stop and then
 * clears INSTANCE, so INSTANCE is null before start and after stop. Both are synchronized on the
 * class, so calls to them run one at a time. log just forwards the level to Tracker.
 */
package com.valvilio.tech.mobile.perf.runtime.internal;

import android.content.Context;

import com.valvilio.tech.mobile.perf.core.CachingObservable;
import com.valvilio.tech.mobile.perf.core.Config;
import com.valvilio.tech.mobile.perf.core.LocationData;
import com.valvilio.tech.mobile.perf.core.Tracker;

import java.util.HashMap;
import java.util.Map;

public class TrackingManager {
  private final static String TAG = TrackingManager.class.getSimpleName();
  /**
   * Non-null only between start and stop; callers must null-check it before calling log.
   */
  public static TrackingManager INSTANCE = null;
  private static final int TRACKING_DATA_LIMIT = 100;

  private Map<TrackingData, Integer> mTrackingData = new HashMap<>();

  /**
   * Private, so instances come only from start.
   */
  private TrackingManager() {
  }

  static synchronized void stop() {
    Tracker.stop();
    INSTANCE = null;
  }

  static synchronized void start(final Context appContext,
                                 Config config,
                                 CachingObservable<LocationData> locationProvider,
                                 CachingObservable<Float> fpsMonitor) {
    Tracker.start(appContext, config, locationProvider, fpsMonitor);
    // Assigned after Tracker.start returns, so if that call throws, INSTANCE keeps its previous
    // value.
    TrackingManager.INSTANCE = new TrackingManager();
  }

  public void log(String level) {
    Tracker.log(level);
  }

}
