package app.bridge

import analytics.BreadcrumbEventReceiver
import android.graphics.Path
import android.os.Bundle
import android.util.Log
import animation.FloatAnimation
import api.ApiService
import appset.AppSetIdClient
import breadcrumbs.BreadcrumbSource
import com.google.android.gms.common.api.ApiException
import content.TrimPath
import core.Callback
import core.PendingRequest
import app.coroutines.DefaultDispatchers
import coroutines.TaskDispatcher
import crash.CrashReporter
import crash.LogWriteTask
import handlers.BreadcrumbHandler
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import tasks.Continuation
import tasks.Task
import tasks.Tasks
import utils.PathUtils

/**
 * The constructor used decides what target holds, and only methods matching that target may be
 * called on the instance.
 */
open class CallbackAdapter : Callback<String>, Continuation<Any?, Any?>, BreadcrumbEventReceiver,
    BreadcrumbSource {

    constructor(defaultDispatcher: TaskDispatcher) {
        target = defaultDispatcher
    }

    constructor(callback: PendingRequest) {
        this.target = callback
    }

    constructor(client: AppSetIdClient) {
        target = client
    }

    // Kinds 3 and 4 leave the target empty, kind 5 holds the default dispatcher, any other kind a list
    constructor(kind: Int) {
        when (kind) {
            3 -> { }
            4 -> { }
            5 -> {
                target = DefaultDispatchers.Default
            }
            else -> {
                target = ArrayList<Any>()
            }
        }
    }

    constructor(api: ApiService) {
        target = api
    }

    var target: Any? = null

    override fun onSuccess(result: String) {
        // The result goes under both header names before the request is sent with its own
        // callback.
        val request = target as AuthRequest
        request.headers.put("authorization", result)
        request.headers.put("rtoken", result)
        request.executor.send(request.url, request.headers, request.callback)
    }

    override fun onError(error: Throwable) {
        (target as AuthRequest).callback.onError(error)
    }

    fun drawPath(path: Path) {
        val items = target as List<TrimPath?>
        // Trim paths are applied from last to first, and null or hidden entries are skipped.
        for (i in items.size - 1 downTo 0) {
            val plan = items[i]

            if (plan == null || plan.hidden) {
                continue
            }
            // Start and end are percentages scaled to 0–1, and the offset is degrees scaled to
            // turns; e.g. 50 gives 0.5 and 90 gives 0.25.
            val s = (plan.start as FloatAnimation).getFloatValue() / 100.0f
            val s2 = (plan.end as FloatAnimation).getFloatValue()  / 100.0f
            val rotation = (plan.offset as FloatAnimation).getFloatValue() / 360.0f

            PathUtils.applyTrimPath(path, s, s2, rotation)
        }
    }

    override fun registerReceiver(handler: BreadcrumbHandler?) {
        target = handler
        val tag = "FirebaseCrashlytics"
        val message = "Registered Firebase Analytics event receiver for breadcrumbs"
        // Logs only when the tag is loggable at level 3, which is DEBUG.
        when (Log.isLoggable(tag, 3)) {
            true -> Log.d(tag, message, null) }
    }


    override fun then(task: Task<Any?>): Any? {
        val obj = target as AppSetIdClient
        var task2: Any? = task
        // Only failed, non-cancelled tasks carrying an ApiException are remapped; everything else
        // is returned unchanged.
        if (!task.isSuccessful() && !task.isCanceled()) {
            val exception = task.getException()
            if (exception is ApiException) {
                val errorCode = exception.a.b
                // Codes 43001–43003 and 17 go to the fallback client, 43000 and 15 become readable
                // exceptions, and any other code keeps the original task.
                if (errorCode != 43001 && errorCode != 43002 && errorCode != 43003 && errorCode != 17) {
                    if (errorCode == 43000) {
                        task2 = Tasks.forException<Any>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    } else if (errorCode == 15) {
                        task2 = Tasks.forException<Any>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    task2 = obj.fallbackClient.getAppSetIdInfo()
                }
            }
        }
        return task2
    }

    override fun logBreadcrumb(name: String?, params: Bundle?) {
        val tag = "FirebaseCrashlytics"
        val localMessage = "Unable to serialize Firebase Analytics event to breadcrumb."
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                // params must be non-null; a null throws NullPointerException, which the
                // JSONException catch does not handle.
                val str: String = "\$A\$:" + toBreadcrumbJson(name, params!!)

                val x = handler.core as CrashReporter
                // Milliseconds since the reporter's startTime, not wall-clock time.
                val currentTimestamp = System.currentTimeMillis() - x.startTime

                val controller = x.controller
                // The write is queued on the controller's worker instead of running on the
                // caller's thread.
                controller.worker.submit(LogWriteTask(controller, currentTimestamp, str))
            } catch (e: JSONException) {
                Log.w(
                    tag,
                    localMessage,
                    null
                )
            }
        }
    }

    companion object {

        /*
        * @param name the name of the breadcrumb.
        * @param params parameters to convert into a breadcrumb String.
        * @return the converted String via JSON.
        * @throws JSONException if the params contain invalid values.
        */
        @JvmStatic
        @Throws(JSONException::class)
        fun toBreadcrumbJson(name: String?, params: Bundle): String {
            // e.g. name "tap" with params {a=1} gives {"name":"tap","parameters":{"a":1}}.
            val jo_1 = JSONObject()
            val jo_2 = JSONObject()

            val keys = params.keySet()

            for (key in keys) jo_2.put(key, params[key])

            jo_1.put("name",  name)
            jo_1.put("parameters",  jo_2)

            return jo_1.toString()


        }
    }


}
