/*
 * Wraps android.util.Log with a per-instance tag and printf-style arguments. It can append a
 * throwable's stack trace and splits output too long for one log entry. Debug output is written
 * only while the static DEBUG flag is on, and that flag is shared by every Logger. Warn and error
 * messages are always written. All public methods funnel into logInternal, which is synchronized
 * per instance.
 */
package jp.co.valvilio.sdtd.analytics.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    private static final int MAX_LOG_LENGTH = 4000;

    private final String tag;

    private static boolean DEBUG = false;

    public Logger() {
        this("Analytics");
    }

    public Logger(@NonNull String tag) {
        this.tag = tag;
    }

    private String getCallerLocation() {
        String loc = "";
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StackTraceElement callingElement = null;
        // Skips the first stack frames, then takes the first frame not in this class, which passes
        // over logInternal and the debug overloads to reach the real caller.
        for (int i = Math.min(2, trace.length); i < trace.length; i++) {
            StackTraceElement element = trace[i];
            if (!element.getClassName().equals(getClass().getName())) {
                callingElement = element;
                break;
            }
        }
        if (callingElement != null) {
            // Append where the log was triggered
            String className = callingElement.getClassName();
            String method = callingElement.getMethodName();
            String lineNo = Integer.valueOf(callingElement
                    .getLineNumber()).toString();
            loc = className + "#" + method + ":" + lineNo + " ";
        }
        return loc;
    }

    private synchronized void logInternal(int priority, @Nullable Throwable ex, @Nullable String msg,
                                          @Nullable Object... args) {
        // Log.DEBUG is 3 and WARN and ERROR are higher, so warn and error always pass and debug
        // passes only when setDebug(true) was called.
        if (priority > Log.DEBUG || DEBUG) {
            // An empty message is treated like null; StringWriter.append then writes the text
            // "null".
            if (msg != null && msg.length() == 0) {
                msg = null;
            }

            // Formatting is done only when arguments are given, so a message containing '%' with
            // no arguments is logged as written.
            if (msg != null && args != null && args.length > 0) {
                msg = String.format(msg, args);
            }

            final int DEFAULT_MSG_BUFFER_LENGTH = 256;
            StringWriter sw = new StringWriter(DEFAULT_MSG_BUFFER_LENGTH);

            // The caller location is prepended only for debug-level messages.
            if (priority <= Log.DEBUG) {
                sw.append(getCallerLocation());
            }
            sw.append(msg);
            if (ex != null) {
                sw.append("\nCaused by: ");
                PrintWriter pw = new PrintWriter(sw, false);
                ex.printStackTrace(pw);
                pw.flush();
            }

            String logMsg = sw.toString();
            int logMsgLen = sw.toString().length();

            // Messages under 4000 characters go out in a single call; ASSERT is routed to Log.wtf.
            if (logMsgLen < MAX_LOG_LENGTH) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, logMsg);
                } else {
                    Log.println(priority, tag, logMsg);
                }
            } else {
                int i = 0;

                // Split long messages at line breaks and at the maximum log length
                while (i < logMsgLen) {
                    // Each pass handles one line, from i up to the next newline or to the end of
                    // the message.
                    int msgLen = logMsgLen;
                    int newlineIndex = logMsg.indexOf('\n', i);
                    if (newlineIndex != -1) {
                        msgLen = newlineIndex;
                    }

                    // Emits the line in pieces of at most 4000 characters; for example, a
                    // 9000-character line yields pieces 0-4000, 4000-8000 and 8000-9000. An empty
                    // line still logs one empty piece.
                    do {
                        int end = Math.min(msgLen, i + MAX_LOG_LENGTH);
                        String logChunk = logMsg.substring(i, end);
                        if (priority == Log.ASSERT) {
                            Log.wtf(tag, logChunk);
                        } else {
                            Log.println(priority, tag, logChunk);
                        }
                        i = end;
                    } while (i < msgLen);
                    // Steps over the newline; after the last line i passes logMsgLen and the loop
                    // ends.
                    i++;
                }
            }
        }
    }

    /**
     * Static, so it switches debug output for all Logger instances at once.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public void debug(String msg, Object... args) {
        debug(null, msg, args);
    }

    public void debug(Throwable ex, String msg, Object... args) {
        logInternal(Log.DEBUG, ex, msg, args);
    }

    public void warn(String msg, Object... args) {
        warn(null, msg, args);
    }

    public void warn(Throwable ex, String msg, Object... args) {
        logInternal(Log.WARN, ex, msg, args);
    }

    public void error(Throwable ex, String msg, Object... args) {
        logInternal(Log.ERROR, ex, msg, args);
    }
}
