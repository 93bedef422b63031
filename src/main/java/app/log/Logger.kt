/*
 * Writes messages to Android logcat under one tag, dropping DEBUG and lower levels unless enabled
 * is set. Each call builds a single text from the caller's location (DEBUG and lower only), the
 * optionally formatted message and any throwable's stack trace. The text is then printed whole or
 * split into pieces under logcat's length limit. All convenience methods route through the
 * synchronized log method.
 */
package app.log

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

open class Logger(@JvmField val tag: String) {
    /**
     * Count of leading stack frames skipped before searching for the caller; out-of-range values
     * are clamped, and the clamped value is stored back.
     */
    @JvmField
    var stackDepth = 5

    @JvmField
    var enabled = false

    fun getCallerLocation(): String {
        val elements = Thread.currentThread().stackTrace

        when {
            // Clamping writes the field, so a too-large depth stays reduced for later calls.
            stackDepth >= elements.size -> stackDepth = elements.size - 1
            stackDepth < 0 -> stackDepth = 0
            else -> {}
        }

        // First frame at or below the configured depth that is not inside this logger
        val stackElement = elements.asSequence()
            .drop(minOf(stackDepth, elements.size))
            .filter { it.className != javaClass.name }
            .firstOrNull()

        // Formatted as class#method:line plus a trailing space; empty when no frame qualifies.
        return stackElement?.let {
            "${it.className}#${it.methodName}:${it.lineNumber} "
        } ?: ""
    }

    @Synchronized
    fun log(level: Int, tr: Throwable?, message: String?, vararg args: Any?) {
        // INFO, WARN, ERROR and ASSERT always pass; VERBOSE and DEBUG need enabled.
        if (level > Log.DEBUG || enabled) {
            val buffer = StringWriter(256)

            if (level <= Log.DEBUG) {
                buffer.append(getCallerLocation())
            }

            buffer.append(
                if (message.isNullOrEmpty() || args.isEmpty()) {
                    message
                } else {
                    String.format(message, *args)
                }
            )

            if (tr != null) {
                buffer.append("\nCaused by: ")
                val pw = PrintWriter(buffer)
                tr.printStackTrace(pw)
                pw.flush()
            }

            val combinedMessage = buffer.toString()
            val messageLength = combinedMessage.length

            // Texts of 4000 or more characters take the split branch, for example 9000 characters
            // on one line become pieces of 4000, 4000 and 1000.
            if (messageLength < 4000 && level == Log.ASSERT) {
                Log.wtf(tag, combinedMessage)
            } else if (messageLength < 4000) {
                Log.println(level, tag, combinedMessage)
            } else {
                // Long messages are split by line and then into 4000-character pieces
                combinedMessage.split("\n").forEach { splitMessage ->
                    splitMessage.chunked(4000).forEach { chunk ->
                        when (level) {
                            Log.ASSERT -> Log.wtf(tag, chunk)
                            else -> Log.println(level, tag, chunk)
                        }
                    }
                }
            }
        }
    }

    fun debug(message: String?, vararg args: Any?) {
        log(Log.DEBUG, null, message, *args)
    }

    fun debugWithThrowable(tr: Throwable?, message: String?, vararg args: Any?) {
        log(Log.DEBUG, tr, message, *args)
    }

    fun errorWithThrowable(tr: Throwable?, message: String?, vararg args: Any?) {
        log(Log.ERROR, tr, message, *args)
    }

    fun warn(message: String?, vararg args: Any?) {
        log(Log.WARN, null, message, *args)
    }

    fun warnWithThrowable(tr: Throwable?, message: String?, vararg args: Any?) {
        log(Log.WARN, tr, message, *args)
    }
}
