package com.valvilio.tech.mobile.ping;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * The entry point of the Ping SDK.
 *
 * Interacting with the ping service through Ping is handled by the instance method {@link Ping#instance()},
 * but classes working with the {@link PingClient} need to perform an {@link Ping#initialize(Context, PingClient)} call
 * to trigger the ping service.
 */
public abstract class Ping {
    /**
     * Volatile, so an instance written by initialize is visible to other threads calling
     * instance().
     */
    @Nullable
    static volatile Ping instance;

    /**
     * Initialize Ping with the provided {@link PingClient} and the initialization listener.
     *
     * @param context The application context.
     * @param client The ping client to start ping event.
     * @param listener The ping success listener.
     * @return Instance of Ping.
     */
    @UiThread
    public static Ping initialize(@NonNull Context context, @NonNull PingClient client,
                                  @NonNull PingClient.PingListener listener) {
        // Only the first call creates the instance. Later calls return that same object and ignore
        // their context, client and listener.
        if (instance == null) {
            instance = new RealPing(context, client, listener);
        }
        return instance;
    }

    /**
     * Initialize Ping with the provided {@link PingClient}.
     *
     * @param context The application context.
     * @param client The ping client to start ping event.
     * @return Instance of Ping.
     */
    public static Ping initialize(@NonNull Context context, @NonNull PingClient client) {
        // Delegates with a null listener, so no success callback is registered.
        return initialize(context, client, null);
    }

    /**
     * Returns a singleton manager.
     */
    @NonNull
    public static Ping instance() {
        // Throws rather than returning null. Callers must call initialize before using instance().
        if (instance == null) {
            throw new IllegalStateException(
                    "Ping is not initialized, call Ping#initialize before accessing Ping#instance");
        }
        return instance;
    }

    /**
     * Set ping interval.
     *
     * @param interval the ping interval
     */
    public abstract void setPingInterval(int interval);
}
