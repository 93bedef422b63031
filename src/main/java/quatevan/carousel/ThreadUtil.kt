/*
 * Wrappers that route work to a shared pool sized from the CPU count, to the UI thread or to a
 * fresh thread.
 */
package quatevan.carousel

import com.valvilio.gap.ads.client.concurrent.Scheduler
import com.valvilio.android.ads.core.util.isUIThread
import com.valvilio.android.ads.core.util.runOnUIThread
import java.util.concurrent.ExecutorService

internal object ThreadUtil {

    val executor: ExecutorService =
        Scheduler.factory(0, Scheduler.CPU_COUNT * 2 + 1)

    fun runOnPool(r: () -> Unit) =
        executor.execute(r)

    val uiThread: Thread get() = AdsFactories.ThreadProvider.getUiThread()

    fun runOnUiThread(r: () -> Unit) = runOnUIThread(r)

    /**
     * Calls runOnPool directly, with no handling added.
     */
    fun runOnPoolSafe(r: () -> Unit) = runOnPool(r)

    fun runOnNewThread(r: () -> Unit) =
        Thread(r).start()

    val isOnUiThread: Boolean get() = isUIThread()
}
