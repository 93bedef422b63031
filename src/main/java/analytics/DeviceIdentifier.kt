/*
 * Reuses an identifier saved in preferences, or else hashes the platform ANDROID_ID with MD5, and
 * saves any result back under the same file and key for later instances. deviceId is null when
 * nothing is saved and ANDROID_ID is null or empty, or when MD5 is unavailable.
 */
package analytics

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import app.core.PreferenceStore
import app.core.TokenUtils
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal open class DeviceIdentifier(context: Context) {
    val resolver: ContentResolver = context.contentResolver
    val deviceId: String?

    init {
        val storedValue = PreferenceStore.get(context, "${context.packageName}.rat.identifier", "identifier_key", null)
        val id = storedValue ?: Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID).let { if (it.isNullOrEmpty()) null else it }?.md5()

        if (id != null) {
            PreferenceStore.put(context, "${context.packageName}.rat.identifier", "identifier_key", id)
        }
        deviceId = id
    }

    private fun String.md5(): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            val hash = digest.digest(TokenUtils.toBytes(this))
            // Signum 1 keeps the digest positive and %032x pads leading zeros, so every hash
            // prints as exactly 32 hex digits.
            String.format("%032x", BigInteger(1, hash))
        } catch (e: NoSuchAlgorithmException) {
            TokenUtils.logger.debugWithThrowable(e, "MD5 not available, aborting hash")
            null
        }
    }

    companion object {
        /**
         * Starts null and is never assigned in this class.
         */
        @JvmField
        var instance: DeviceIdentifier? = null
    }
}
