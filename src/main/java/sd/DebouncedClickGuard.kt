/*
 * Reports whether fewer than 600 ms have passed since lastClickTime, using boot-relative elapsed
 * realtime.
 */
package sd

import android.os.SystemClock

abstract class DebouncedClickGuard {
    @JvmField
    var lastClickTime: Long = 0L

    fun isDebounced(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        return (currentTime - lastClickTime) < 600 // 600 ms
    }
}
