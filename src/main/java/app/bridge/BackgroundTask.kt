/*
 * Carries out one file job on whatever thread runs it: checking that a file exists, reading a
 * serialized object from it through FileStorage, or deleting it. Each constructor stores its
 * arguments in the four untyped fields and fixes tag, and run casts those fields back according to
 * tag. Expected results and I/O failures go to the listener that was passed in. For reads and
 * deletes that listener must also be a LocalDataUpdateListener or a ConfigRefresher, and it is
 * called on the same thread that runs the job.
 */
package app.bridge

import core.DeleteListener
import core.FileListener
import core.ReadListener
import java.io.File
import java.io.IOException

/**
 * Runs one of several background jobs; [tag] selects the job and the other fields hold its arguments.
 */
class BackgroundTask : Runnable {

    /**
     * Job selector: 0 checks existence, 1 reads and 2 deletes. The constructor that ran fixes it,
     * and any other value makes run do nothing.
     */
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

    constructor(fileStorage: FileStorage, parentDirectory: File, fileName: String, listener: ReadListener) {
        this.tag = 1
        this.owner = fileStorage
        this.target = parentDirectory
        this.argument = fileName
        this.callback = listener
    }

    /**
     * The DeleteListener argument picks the delete job. Unlike the other two overloads, this one
     * takes the directory first.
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

    /**
     * Runs on the calling thread. FileStorage.readAsync wraps it in a new Thread, so callbacks
     * arrive off the thread that scheduled the job.
     */
    override fun run() {
        when (this.tag) {
            0 -> {
                val fileStorage = this.owner as FileStorage
                val parentDirectory = this.target as File
                val fileName = this.argument as String
                val fileListener = this.callback as FileListener
                try {
                    // Only presence is tested, so a directory with that name also reports true;
                    // nothing is opened or read.
                    if (File(parentDirectory, fileName).exists()) {
                        fileListener.onCacheChecked(true)
                    } else {
                        parentDirectory.getPath()
                        fileListener.onCacheChecked(false)
                    }
                } catch (e: IOException) {
                    fileStorage.tag
                    val cause = e.cause
                    if (cause?.message == null) {
                        parentDirectory.getPath()
                    }
                    fileListener.onCacheChecked(false)
                }
            }
            1 -> {
                val fileStorage = this.owner as FileStorage
                val parentDirectory = this.target as File
                val fileName = this.argument as String
                val readListener = this.callback as ReadListener
                try {
                    // readData throws IOException or ClassNotFoundException when the file is
                    // missing or unreadable, or when it holds a class not on the classpath; both
                    // lead to the error branch below.
                    val dataObject = fileStorage.readData(parentDirectory, fileName)
                    val updateListener = readListener as LocalDataUpdateListener
                    updateListener.onSuccess(
                        "object has been read from ${fileName} [${parentDirectory.getPath()}] file.",
                        dataObject,
                    )
                } catch (e: Exception) {
                    // Acts as a two-type catch. Any other exception, including a
                    // ClassCastException from the listener cast, propagates out of run and ends
                    // the worker thread.
                    if (e !is IOException && e !is ClassNotFoundException) throw e
                    val message = e.message
                    // Prefers the exception's own message. When that is null or blank, for
                    // fileName "a.bin" in directory /data the fallback is "a.bin [/data] could not
                    // be read."
                    val errorMessage = if (message != null && !message.isBlank()) {
                        message
                    } else {
                        "${fileName} [${parentDirectory.getPath()}] could not be read."
                    }
                    val error = Throwable(errorMessage, e)
                    val updateListener = readListener as LocalDataUpdateListener
                    updateListener.featuresStore.tag
                    // Failures reach the listener's logger rather than a result callback, wrapped
                    // so the original exception stays as the cause.
                    updateListener.logger.onError(error)
                }
            }
            2 -> {
                val parentDirectory = this.target as File
                val fileName = this.argument as String
                val fileStorage = this.owner as FileStorage
                val deleteListener = this.callback as DeleteListener
                try {
                    val file = File(parentDirectory, fileName)
                    // A missing file is reported through onSuccess, not onError, so deleting the
                    // same file twice counts as success both times.
                    if (file.exists()) {
                        // File.delete returns false instead of throwing, so a refusal, such as a
                        // non-empty directory, becomes an error here without a cause.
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
                    // Same fallback rule as in the read branch, but the message says the file
                    // couldn't be located.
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
        }
    }
}
