/*
 * Copies a file by deserializing its whole object and serializing it into the destination,
 * optionally deleting the source afterwards. It then reports a combined message and the object to
 * a FeaturesUpdateListener. run does all of this on its calling thread. The only constructor sets
 * tag to 0, so the body always runs.
 */
package app.bridge

import core.CopyListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Copies a serialized object from one file to another.
 */
class FileCopyRunnable : Runnable {

    @JvmField
    val tag: Int
    @JvmField
    val source: Any?
    @JvmField
    val target: Any?
    @JvmField
    val callback: Any?
    @JvmField
    val flag: Boolean

    /**
     * deleteSource decides whether the source is removed after a successful write. The listener
     * must also be a FeaturesUpdateListener.
     */
    constructor(sourceFile: File, destinationFile: File, deleteSource: Boolean, listener: CopyListener<*>) {
        this.tag = 0
        this.source = sourceFile
        this.target = destinationFile
        this.flag = deleteSource
        this.callback = listener
    }

    override fun run() {
        if (this.tag == 0) {
            val sourceFile = this.source as File
            val destinationFile = this.target as File
            val listener = this.callback as CopyListener<*>
            try {
                val inputStream = FileInputStream(sourceFile)
                // The object is read in full and the source stream closed before the destination
                // is opened, so the copy still works when both files are the same one.
                val dataObject = inputStream.use {
                    val objectInputStream = ObjectInputStream(inputStream)
                    val readObject = objectInputStream.readObject()
                    objectInputStream.close()
                    readObject
                }
                // FileOutputStream creates or truncates the destination. If writing then fails,
                // the destination may be left empty or partial and the source stays in place.
                val outputStream = FileOutputStream(destinationFile)
                outputStream.use {
                    val objectOutputStream = ObjectOutputStream(outputStream)
                    objectOutputStream.writeObject(dataObject)
                    objectOutputStream.close()
                }
                val sb = StringBuilder()
                sb.append("${sourceFile.getName()} [${sourceFile.getPath()}] has been copied to ${destinationFile.getName()} [${destinationFile.getPath()}]. ")
                // Deletion happens only after the write has finished. A failed delete does not
                // fail the copy; it just appends text such as "a.bin could not be deleted." to the
                // message.
                if (this.flag) {
                    if (sourceFile.delete()) {
                        val name = sourceFile.getName()
                        val deletedBuilder = StringBuilder()
                        deletedBuilder.append(name)
                        deletedBuilder.append(" has been deleted.")
                        sb.append(deletedBuilder.toString())
                    } else {
                        val name = sourceFile.getName()
                        val failedBuilder = StringBuilder()
                        failedBuilder.append(name)
                        failedBuilder.append(" could not be deleted.")
                        sb.append(failedBuilder.toString())
                    }
                }
                val resultMessage = sb.toString()
                val featuresUpdateListener = listener as FeaturesUpdateListener
                featuresUpdateListener.onSuccess(resultMessage, dataObject)
            } catch (e: Exception) {
                // Only IOException and ClassNotFoundException are reported. Anything else, such as
                // a ClassCastException from the listener cast, propagates out of run.
                if (e !is IOException && e !is ClassNotFoundException) throw e
                val message = e.message
                val errorMessage = if (message != null && !message.isBlank()) {
                    message
                } else {
                    "${sourceFile.getName()} [${sourceFile.getPath()}] could not be copied to ${destinationFile.getName()} [${destinationFile.getPath()}]."
                }
                val error = Throwable(errorMessage, e)
                val featuresUpdateListener = listener as FeaturesUpdateListener
                featuresUpdateListener.featuresStore.tag
                featuresUpdateListener.logger.onError(error)
            }
        }
    }
}
