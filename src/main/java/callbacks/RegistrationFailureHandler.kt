/*
 * One object implements four callback interfaces and picks its behavior from the constructor that
 * built it, which stores a kind code and the target it receives. Each constructor fixes a pair: a
 * push task gives 1, a pending request 3, an analytics client 4, and a request tracker 5.
 * onComplete switches on that code to finish a request, store or log an app set ID result, or
 * clear a tracker's busy flag. execute, resetLogState and onSharedElementsReady cast target
 * directly to the type each of them needs.
 */
package callbacks

import android.database.sqlite.SQLiteDatabase
import androidx.activity.AnalyticsClientTask
import androidx.core.app.SharedElementCallback
import com.google.android.gms.tasks.OnCompleteListener
import app.push.LogEventStore
import app.push.PushEventTask
import f4.ExecutionGuard
import f8.BoundServiceConnection
import analytics.AnalyticsClient
import app.push2.RequestTracker
import i4.AppSetIdInfo
import m5.Task

class RegistrationFailureHandler : SharedElementCallback.OnSharedElementsReadyListener,
    ExecutionGuard.Executable, LogEventStore.DatabaseFunction, OnCompleteListener<Any> {

    /**
     * Fixed at construction; onComplete uses it to decide how target is cast.
     */
    val kind: Int
    /**
     * Holds the single object that every callback casts back to a concrete type.
     */
    val target: Any

    constructor(task: PushEventTask) {
        kind = 1
        target = task
    }

    constructor(request: BoundServiceConnection.PendingRequest) {
        kind = 3
        target = request
    }

    constructor(client: AnalyticsClient) {
        kind = 4
        target = client
    }

    constructor(tracker: RequestTracker) {
        kind = 5
        target = tracker
    }

    /**
     * Runs against the SQLiteDatabase passed as input: it first empties log_event_dropped, then
     * stamps last_metrics_upload_ms with the store clock's current time. It always returns null.
     */
    override fun resetLogState(input: Any?): Any? {
        val store: LogEventStore =
            target as LogEventStore
        val database = input as SQLiteDatabase


        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The time value is joined straight into the SQL text, so no statement arguments are
        // bound.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
            .execute()
        return null
    }

    override fun onComplete(task: Task<Any>) {
        when (kind) {
            3 -> {
                val request = target as BoundServiceConnection.PendingRequest
                request.finish()
            }
            4 -> {
                val client = target as AnalyticsClient
                if (task.isSuccessful) {
                    client.appSetId = (task.result as AppSetIdInfo).id
                } else {
                    client.logger.error(task.exception, "Retrieving Google App Set ID failed")
                }
                // This runs in both branches, so the follow-up task starts even when the lookup
                // failed; appSetId then keeps its previous value.
                client.executor.submit(AnalyticsClientTask(client))
            }
            else -> {
                // This branch covers every kind other than 3 and 4.
                val tracker = target as RequestTracker
                tracker.inProgress = false
            }
        }
    }

    override fun onSharedElementsReady() {
        SharedElementCompat.ReadyNotifier.notifyReady(
            target as android.app.SharedElementCallback.OnSharedElementsReadyListener
        )
    }

    override fun execute(): Any? {
        return (target as PushEventTask).perform()
    }

}
