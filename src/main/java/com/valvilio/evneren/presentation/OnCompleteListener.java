package com.valvilio.evneren.presentation;

/**
 * One callback reports how an action ended, through a cancelled flag and an error that may be
 * null.
 */
public interface OnCompleteListener {
    /**
     * Called when the action completes.
     */
    void onComplete(boolean cancelled, Throwable error);

    public static final class OnCompleteListenerHelper {
        /** Calls the listener with the default (null) error. */
        public static void callWithDefaults(OnCompleteListener listener, boolean cancelled, Throwable error, int flags, Object unused) {
            listener.onComplete(cancelled, null);
        }
    }
}
