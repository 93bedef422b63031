package app.push2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.bridge.BackgroundTask
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

object PushTasks {

    /**
     * With one thread, submitted tasks run one at a time in submission order.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * To run background tasks and get result later.
     *
     * @param backgroundTask The Callable task to run in the background.
     * @param onSuccess The callback to get the backgroundTask result.
     * @param onFailure The callback to the Throwable if any.
     * @param task The [FutureTask] that runs [backgroundTask].
     * @param handler The handler to pass to the [onSuccess] and [onFailure].
     * @return The [Future] of the supplied background task.
     */
    fun runInBackground(
        backgroundTask: Callable<Any?>,
        onSuccess: ((result: Any?) -> Unit)?,
        onFailure: ((t: Any?) -> Unit)?,
        task: FutureTask<Any?> = FutureTask(backgroundTask),
        handler: Handler = Handler(Looper.getMainLooper())
    ): Future<*> {
        executor.submit(
                BackgroundTask(
                        task,
                        onSuccess,
                        handler,
                        onFailure
                )
        )
        // Returns the same FutureTask given to BackgroundTask, not the Future from submit.
        return task
    }

    /**
     * Use to read [ApplicationInfo.metaData].
     */
    fun readMetaData(context: Context, key: String): String? {
        return try {
            // Android 13 and later take the flags wrapped in ApplicationInfoFlags, so the Long
            // form of GET_META_DATA is needed there.
            val metaData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flag = PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                context.packageManager.getApplicationInfo(context.packageName, flag)
            } else {
                // Use the deprecated API before Android 13.
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            }.metaData

            // A missing metaData bundle or key gives null. Trimming drops spaces and control
            // characters at both ends.
            metaData?.getString(key)?.trim { it <= ' ' }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package name gives null instead of throwing.
            null
        }
    }
}
