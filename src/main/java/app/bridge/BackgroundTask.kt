package app.bridge

import android.app.Activity
import android.os.Handler
import android.view.View
import core.DeleteListener
import core.FileListener
import core.ReadListener
import coroutines.CoroutineHelper
import dispatch.DispatchTask
import dispatch.EventDispatcher
import events.Event
import events.EventContext
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment
import app.pointinfo.SpotlightController
import app.pointinfo.SpotlightCoroutine
import app.push2.PushTasks
import app.events.ResultPost
import lifecyclescope.CoroutineScopes
import app.cytevan.support.DispatchRunnable
import tasks.TaskCallback
import java.io.File
import java.io.IOException
import java.util.concurrent.FutureTask

/**
 * Runs one of several background jobs; [tag] selects the job and the other fields hold its arguments.
 */
class BackgroundTask : Runnable {

    @JvmField
    val tag: Int
    @JvmField
    val owner: Any?
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?
    @JvmField
    val callback: Any?

    constructor(dispatcher: EventDispatcher, context: EventContext, taskCallback: TaskCallback, event: Event) {
        // Each constructor stores its arguments in the same four slots and sets tag so run() knows
        // how to cast them back.
        this.tag = 3
        this.owner = dispatcher
        this.target = context
        this.argument = taskCallback
        this.callback = event
    }

    /**
     * Tags 0 and 1 take the same first three arguments, so the listener type alone picks the job.
     */
    constructor(fileStorage: FileStorage, parentDirectory: File, fileName: String, listener: ReadListener) {
        this.tag = 1
        this.owner = fileStorage
        this.target = parentDirectory
        this.argument = fileName
        this.callback = listener
    }

    /**
     * The directory comes first here, which keeps this overload distinct from the read and exists
     * overloads.
     */
    constructor(parentDirectory: File, fileName: String, fileStorage: FileStorage, listener: DeleteListener) {
        this.tag = 2
        this.owner = fileStorage
        this.target = parentDirectory
        this.argument = fileName
        this.callback = listener
    }

    constructor(fileStorage: FileStorage, parentDirectory: File, fileName: String, listener: FileListener) {
        this.tag = 0
        this.owner = fileStorage
        this.target = parentDirectory
        this.argument = fileName
        this.callback = listener
    }

    constructor(task: FutureTask<*>, onResult: ((Any?) -> Unit)?, handler: Handler, onError: ((Exception) -> Unit)?) {
        this.tag = 4
        this.owner = task
        this.target = onResult
        this.argument = handler
        this.callback = onError
    }

    constructor(fragment: PointInfoCardFragment, controller: SpotlightController, activity: Activity, anchorView: View) {
        this.tag = 5
        this.owner = fragment
        this.target = controller
        this.argument = activity
        this.callback = anchorView
    }

    /**
     * Runs the job on whatever thread calls run(), and every listener is invoked on that same
     * thread.
     */
    override fun run() {
        // Any tag outside 0 to 4 falls into the spotlight branch, so a new job needs its own case
        // added before else.
        when (this.tag) {
            0 -> {
                val fileStorage = this.owner as FileStorage
                val parentDirectory = this.target as File
                val fileName = this.argument as String
                val fileListener = this.callback as FileListener
                try {
                    // Tag 0 reports whether the file exists: true if present, false if absent or
                    // if an IOException is caught.
                    if (File(parentDirectory, fileName).exists()) {
                        fileListener.onResult(true)
                    } else {
                        parentDirectory.getPath()
                        fileListener.onResult(false)
                    }
                } catch (e: IOException) {
                    fileStorage.tag
                    val cause = e.cause
                    if (cause?.message == null) {
                        parentDirectory.getPath()
                    }
                    fileListener.onResult(false)
                }
            }
            1 -> {
                val fileStorage = this.owner as FileStorage
                val parentDirectory = this.target as File
                val fileName = this.argument as String
                val readListener = this.callback as ReadListener
                try {
                    val dataObject = fileStorage.readData(parentDirectory, fileName)
                    // The listener must be a LocalDataUpdateListener, or the cast throws, and that
                    // exception is not caught here.
                    val updateListener = readListener as LocalDataUpdateListener
                    updateListener.onSuccess(
                        "object has been read from ${fileName} [${parentDirectory.getPath()}] file.",
                        dataObject,
                    )
                } catch (e: IOException) {
                    val message = e.message
                    // A null or blank message is replaced by one naming the file and directory.
                    // The original exception is kept as the cause.
                    val errorMessage = if (message != null && !message.isBlank()) {
                        message
                    } else {
                        "${fileName} [${parentDirectory.getPath()}] could not be read."
                    }
                    val error = Throwable(errorMessage, e)
                    val updateListener = readListener as LocalDataUpdateListener
                    updateListener.featuresStore.tag
                    updateListener.logger.logError(error)
                }
            }
            2 -> {
                val parentDirectory = this.target as File
                val fileName = this.argument as String
                val fileStorage = this.owner as FileStorage
                val deleteListener = this.callback as DeleteListener
                try {
                    val file = File(parentDirectory, fileName)
                    // A missing file counts as success, because the goal is that the file is gone.
                    if (file.exists()) {
                        // delete() returning false is the only failure reported through onError
                        // without an exception cause.
                        if (file.delete()) {
                            val path = file.getPath()
                            val sb = StringBuilder()
                            sb.append(fileName)
                            sb.append(" (")
                            sb.append(path)
                            sb.append(") has been deleted.")
                            val resultMessage = sb.toString()
                            val configRefresher = deleteListener as ConfigRefresher
                            configRefresher.onSuccess(resultMessage)
                        } else {
                            val path = file.getPath()
                            val sb = StringBuilder()
                            sb.append(fileName)
                            sb.append(" [")
                            sb.append(path)
                            sb.append("] couldn't be deleted.")
                            val error = Throwable(sb.toString())
                            val configRefresher = deleteListener as ConfigRefresher
                            configRefresher.onError(error)
                        }
                    } else {
                        val sb = StringBuilder()
                        sb.append(fileName)
                        sb.append(" [")
                        sb.append(file.getPath())
                        sb.append("] does not exists to delete.")
                        val resultMessage = sb.toString()
                        val configRefresher = deleteListener as ConfigRefresher
                        configRefresher.onSuccess(resultMessage)
                    }
                } catch (e: IOException) {
                    fileStorage.tag
                    val message = e.message
                    val errorMessage = if (message != null && !message.isBlank()) {
                        message
                    } else {
                        "${fileName} [${parentDirectory.getPath()}] couldn't be located to delete."
                    }
                    val error = Throwable(errorMessage, e)
                    val configRefresher = deleteListener as ConfigRefresher
                    configRefresher.onError(error)
                }
            }
            3 -> {
                val dispatcher = this.owner as EventDispatcher
                val context = this.target as EventContext
                val taskCallback = this.argument as TaskCallback
                val event = this.callback as Event
                try {
                    // Backends are looked up by the context's backend name. An unregistered name
                    // is reported to the callback as IllegalArgumentException, not thrown.
                    val backend = dispatcher.backends[context.backendName()]
                    if (backend == null) {
                        val errorMessage = String.format(
                            "Transport backend \'%s\' is not registered",
                            context.backendName(),
                        )
                        EventDispatcher.LOGGER.warning(errorMessage)
                        taskCallback.onComplete(IllegalArgumentException(errorMessage))
                    } else {
                        val prepared = backend.prepare(event)
                        // The event is only queued here, so onComplete(null) means it was
                        // scheduled, not delivered.
                        dispatcher.executor.execute(DispatchTask(dispatcher, context, prepared))
                        taskCallback.onComplete(null)
                    }
                } catch (e: Exception) {
                    EventDispatcher.LOGGER.warning("Error scheduling event " + e.message)
                    taskCallback.onComplete(e)
                }
            }
            4 -> {
                val futureTask = this.owner as FutureTask<*>
                val onResult = this.target as ((Any?) -> Unit)?
                val handler = this.argument as Handler
                val onError = this.callback as ((Exception) -> Unit)?
                val pushTasks = PushTasks.instance
                try {
                    // The task runs on this thread, so get() returns at once. A failure inside the
                    // task comes out of get() as an exception.
                    futureTask.run()
                    val result = futureTask.get()
                    // A cancelled task gets neither callback. Both are posted to handler so they
                    // run on that handler's thread.
                    if (onResult != null && !futureTask.isCancelled) {
                        handler.post(ResultPost(onResult, result))
                    }
                } catch (e: Exception) {
                    // CancellationException from get() is also caught here, and the isCancelled
                    // check keeps it from reaching onError.
                    if (onError != null && !futureTask.isCancelled) {
                        handler.post(DispatchRunnable(onError, e))
                    }
                }
            }
            else -> CoroutineHelper.launch(
                CoroutineScopes.lifecycleScope(this.owner as PointInfoCardFragment),
                null,
                0,
                SpotlightCoroutine(
                    this.target as SpotlightController,
                    this.owner as PointInfoCardFragment,
                    this.argument as Activity,
                    this.callback as View,
                    null,
                ),
                3,
                null,
            )
        }
    }
}
