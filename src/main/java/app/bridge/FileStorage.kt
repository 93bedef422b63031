/*
 * Reads Java-serialized objects from files and starts background jobs, each call on its own new
 * thread with no ordering between calls.
 */
package app.bridge

import core.FileListener
import core.ReadableStore
import core.WriteListener
import app.soldelia.SoldeLiaRunnable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream

class FileStorage : ReadableStore {
    @JvmField
    val tag: String = FileStorage::class.java.name

    @Throws(IOException::class)
    fun readData(parentDirectory: File, fileName: String): Any {
        // The stream is closed in finally even when the ObjectInputStream header check or
        // readObject throws. ClassNotFoundException also propagates, though only IOException is
        // declared.
        val inputStream = FileInputStream(File(parentDirectory, fileName))
        try {
            val objectInputStream = ObjectInputStream(inputStream)
            val readObject = objectInputStream.readObject()
            objectInputStream.close()
            return readObject
        } finally {
            inputStream.close()
        }
    }

    fun readAsync(parentDirectory: File, fileName: String, listener: FileListener) {
        // Uses the FileListener constructor, so the job only checks existence (tag 0) and reports
        // through onCacheChecked.
        Thread(BackgroundTask(this, parentDirectory, fileName, listener)).start()
    }

    fun writeAsync(
        dataObject: Any,
        parentDirectory: File,
        fileName: String,
        listener: WriteListener,
        stream: FileOutputStream?,
    ) {
        Thread(SoldeLiaRunnable(null, parentDirectory, fileName, dataObject, listener)).start()
    }
}
