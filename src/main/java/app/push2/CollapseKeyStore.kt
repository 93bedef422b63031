/*
 * Keeps collapse keys with their stored values (addKey's doc says the receive time) in a
 * properties file under noBackupFilesDir. Every operation rereads the whole file, and addKey and
 * removeExpiredKeys rewrite the whole file. removeExpiredKeys drops entries whose age in whole
 * hours is 24 or more, in either direction, and keeps entries whose value is not a number.
 * containsKey reports whether a key has a non-empty value. Load and store failures are only
 * logged, which leaves an empty or unchanged set.
 */
package app.push2

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.Properties
import java.util.concurrent.TimeUnit

class CollapseKeyStore(context: Context) {
    private var filePath: String =
        "${context.noBackupFilesDir.absolutePath}${File.separator}$FILE_NAME"
    private val logger = AudioPlayerLogger(CollapseKeyStore::class.java.simpleName)

    fun removeExpiredKeys() {
        val file = File(filePath)

        // Creating the file first lets loadProperties open it on the first run instead of logging
        // a missing-file error.
        if (!file.exists()) {
            file.createNewFile()
        }

        val properties = loadProperties()

        val propertyKeys = properties.stringPropertyNames()
        val allKeys = mutableListOf<String>()
        allKeys.addAll(propertyKeys)
        for (property in allKeys) {
            try {
                // Example: stored 1,000 and now 90,000,000 gives 89,999,000 ms, which toHours
                // truncates to 24, so the entry is removed; a gap of 86,399,999 ms truncates to 23
                // and the entry is kept.
                val timeDiffInMillis =
                    System.currentTimeMillis() - properties.getProperty(property).toLong()
                val timeDiffInHours = TimeUnit.MILLISECONDS.toHours(timeDiffInMillis)
                // Math.abs also removes values 24 or more hours in the future.
                if (Math.abs(timeDiffInHours) < EXPIRY_TIME_HRS) {
                    continue
                }
            } catch (e: NumberFormatException) {
                // A non-numeric value is kept, so it stays in the file across runs.
                logger.errorWithThrowable(e, "Invalid property data to get time in milliseconds")
                continue
            }
            properties.remove(property)
        }
        storeProperties(properties)
    }

    fun containsKey(key: String?): Boolean {
        if (key == null)
            return false
        val properties = loadProperties()
        val value = properties.getProperty(key)
        // An empty value counts the same as an absent key.
        return (value == null || value.isEmpty()).not()
    }

    internal fun loadProperties(): Properties {
        val properties = Properties()
        try {
            InputStreamReader(
                FileInputStream(filePath), StandardCharsets.UTF_8
            ).use { inputStreamReader ->
                properties.load(inputStreamReader)
            }
        } catch (e: IOException) {
            // On failure the returned set is empty or partly filled, so callers go on as if the
            // missing keys were never stored.
            logger.errorWithThrowable(e, "Failed to load properties from internal file")
        }
        return properties
    }

    /**
     * Stores the key with its value (the time it was received); a null key is ignored.
     */
    fun addKey(key: String?, value: String) {
        if (key == null) return
        val properties = loadProperties()
        properties.setProperty(key, value)
        storeProperties(properties)
    }

    private fun storeProperties(properties: Properties) {
        try {
            // FileOutputStream truncates the file, so the given set replaces everything stored
            // before.
            FileOutputStream(filePath).use { fos ->
                OutputStreamWriter(fos, StandardCharsets.UTF_8).use { outputStreamWriter ->
                    properties.store(outputStreamWriter, "")
                }
            }
        } catch (e: IOException) {
            logger.errorWithThrowable(e, "Failed to store properties into internal file")
        }
    }

    companion object {
        private const val FILE_NAME = "push_collapse_key.properties"
        private const val EXPIRY_TIME_HRS = 24
    }
}
