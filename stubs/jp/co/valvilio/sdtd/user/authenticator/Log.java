// Stand-in for the sign-in SDK's authenticator logger (in-house, not served): joins the parts and writes them to logcat.
package jp.co.valvilio.sdtd.user.authenticator;

final class Log {
    private static final String TAG = "userlog-authenticator";

    private Log() {
    }

    /** Writes a debug line when {@code enabled} (the caller's debug option). */
    static void debug(boolean enabled, Object... parts) {
        if (enabled) {
            android.util.Log.d(TAG, join(parts), cause(parts));
        }
    }

    static void debug(String message) {
        android.util.Log.d(TAG, message);
    }

    static void error(Object... parts) {
        android.util.Log.e(TAG, join(parts), cause(parts));
    }

    static void e(String message, Throwable t) {
        android.util.Log.e(TAG, message, t);
    }

    /** The parts as one line; a trailing Throwable is logged as the cause instead. */
    private static String join(Object[] parts) {
        StringBuilder line = new StringBuilder();
        int end = cause(parts) == null ? parts.length : parts.length - 1;
        for (int i = 0; i < end; i++) {
            line.append(parts[i]);
        }
        return line.toString();
    }

    private static Throwable cause(Object[] parts) {
        return parts.length > 0 && parts[parts.length - 1] instanceof Throwable
                ? (Throwable) parts[parts.length - 1] : null;
    }
}
