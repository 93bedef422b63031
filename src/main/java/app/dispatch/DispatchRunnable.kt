package app.dispatch

import com.google.firebase.messaging.FirebaseMessaging
import com.valvilio.gap.ads.client.concurrent.TimeOutAsyncTask
import java.util.concurrent.Callable
import jp.co.valvilio.cytevan.android.MainActivity

/**
 * Packs one of five deferred tasks into a single Runnable. Each constructor fixes classId and the
 * types that run() later casts first and second back to.
 */
class DispatchRunnable : Runnable {
    // Selects which of the bundled tasks run() performs.
    val classId: Int
    val first: Any?
    val second: Any?

    constructor(messaging: FirebaseMessaging, taskCompletionSource: m5.d_2) {
        classId = 2
        first = messaging
        second = taskCompletionSource
    }

    constructor(task: TimeOutAsyncTask, result: Any?) {
        classId = 3
        first = task
        second = result
    }

    constructor(entry: Map.Entry<*, *>, event: y7.a_2) {
        classId = 0
        first = entry
        second = event
    }

    constructor(callable: Callable<*>, callback: d7.d_2.b_2) {
        classId = 1
        first = callable
        second = callback
    }

    constructor(mainActivity: MainActivity, action: Function0<*>) {
        classId = 4
        first = mainActivity
        second = action
    }

    /**
     * Any classId outside 0 to 3 falls to the MainActivity branch, so classId 4 depends on the
     * else arm.
     */
    override fun run() {
        val target = this.first
        val argument = this.second
        when (this.classId) {
            0 -> {
                val entry = target as Map.Entry<*, *>
                (entry.key as y7.b_2).a(argument as y7.a_2)
            }
            1 -> {
                val callable = target as Callable<*>
                val resultCallback = argument as d7.d_2.a
                // An Exception thrown by the callable goes to the callback's b and never escapes
                // run().
                try {
                    resultCallback.a(callable.call())
                } catch (e: Exception) {
                    resultCallback.b(e)
                }
            }
            2 -> {
                val firebaseInstanceId = target as FirebaseMessaging
                val taskCompletionSource = argument as m5.d_2
                // The value from a() and any Exception it throws are both passed to
                // taskCompletionSource.a, so the failure stays inside run().
                try {
                    val str = firebaseInstanceId.a()
                    taskCompletionSource.a.s(str)
                } catch (e2: Exception) {
                    taskCompletionSource.a.r(e2)
                }
            }
            3 -> {
                val task = target as TimeOutAsyncTask
                TimeOutAsyncTask.a.a(task, argument)
            }
            else -> {
                val mainActivity = target as MainActivity
                val action = argument as Function0<*>
                // The action is skipped when the activity has no application context.
                if (mainActivity.applicationContext != null) {
                    action.invoke()
                }
            }
        }
    }
}
