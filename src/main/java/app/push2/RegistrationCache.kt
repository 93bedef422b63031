/*
 * Persists one RegistrationModel to the file register_req_params in the app's files directory
 * using Java serialization. Save, delete and load all run under one ReentrantLock, so they cannot
 * interleave with each other. Saving deletes the old file and then writes the new object; a failed
 * write is only logged and can leave no cache at all. Loading returns null when the file is
 * missing or cannot be read.
 */
package app.push2

import android.content.Context
import com.valvilio.tech.mobile.push.model.RegistrationModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object RegistrationCache {
    private val lock: Lock = ReentrantLock()
    private val logger = PushLogger(this.javaClass.simpleName)

    fun saveRegistration(context: Context, registrationModel: RegistrationModel) {
        // The lock is reentrant, so the nested deleteCache call can take the same lock again
        // without blocking.
        lock.withLock {
            deleteCache(context)
            val file = File(context.filesDir, "register_req_params")
            writeRegistration(file, registrationModel)
            logger.debug("${Thread.currentThread()} : Data has been written into the cache. $registrationModel")
        }
    }

    fun deleteCache(context: Context) {
        lock.withLock {
            val file = File(context.filesDir, "register_req_params")
            var deleted = false
            val exists = file.exists()
            // deleted stays false when the file was absent, so the log tells "nothing to delete"
            // apart from a failed delete only through isExists.
            if (exists) deleted = file.delete()
            logger.debug("${Thread.currentThread()} : Cache file Name = ${file.name}, isExists = $exists, isDeleted= $deleted, path = [${file.path}].")
        }
    }

    fun loadRegistration(context: Context): RegistrationModel? {
        var data: RegistrationModel? = null
        lock.withLock {
            val cache = File(context.filesDir, "register_req_params")
            if (cache.exists()) {
                data = readRegistration(cache)
            }
        }
        // data is captured inside the lock; only the logging happens after it is released.
        logger.debug("data = $data")
        return data
    }

    /**
     * Takes no lock itself; loadRegistration calls it while holding the lock.
     */
    fun readRegistration(file: File): RegistrationModel? {
        var registration: RegistrationModel? = null
        try {
            FileInputStream(file).use { stream ->
                ObjectInputStream(stream).use { input ->
                    try {
                        registration = input.readObject() as RegistrationModel
                    } catch (ex: InvalidClassException) {
                        logger.errorWithThrowable(ex, "Data could not be read from register_req_params")
                    }
                }
                logger.debug("${Thread.currentThread()} : Data has been read from cache.")
            }
        } catch (e: IOException) {
            // Any other I/O failure, including a truncated or corrupt file, also returns null.
            logger.errorWithThrowable(e, "Data could not be read from register_req_params")
        }
        return registration
    }

    private fun writeRegistration(cache: File, `object`: RegistrationModel) {
        try {
            // FileOutputStream creates or truncates the file before the object is written.
            FileOutputStream(cache).use { stream ->
                ObjectOutputStream(stream).use { out -> out.writeObject(`object`) }
            }
        } catch (e: IOException) {
            logger.errorWithThrowable(e, "Writing reg param [${`object`}] failed.")
        }
    }
}
