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
        /** Calls the listener, using the default (null) error when the flags request it. */
        public static void callWithDefaults(OnCompleteListener listener, boolean cancelled, Throwable error, int flags, Object unused) {
            listener.onComplete(cancelled, (flags & 2) != 0 ? null : error);
        }
    }
}
