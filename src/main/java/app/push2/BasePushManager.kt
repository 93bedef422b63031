/*
 * Holds the shared state and helpers for a push manager. It starts Firebase token registration,
 * hashes tokens for analytics, and reads and writes registration data in the pnpCache preferences.
 * register() hands the token task to CallbackAdapter and RegistrationFailureHandler, which both
 * receive this instance. isSameRegistration compares the user id and token stored in pnpCache with
 * the current ones, so pnpCache and firebaseMessaging must be set before either method runs.
 * Subclasses supply the network calls; each takes optional success and error callbacks and returns
 * a Future.
 */
package app.push2

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import app.core.TokenUtils
import app.push.response.HistoryData
import callbacks.RegistrationFailureHandler
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.model.RegistrationModel
import push.CallbackAdapter
import tasks.TaskCompletionSource
import tokens.TokenFetchRunnable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.Future

/** Basic push manager implementing common utils. */
internal abstract class BasePushManager {
    var context: Context? = null
    lateinit var firebaseMessaging: FirebaseMessaging
    var senderId: String? = null
    /**
     * Preferences read and written by the helpers below, using the keys fcm.current_token,
     * fcm.last_registered_user_id and rat.is_hash_enabled. Because it is lateinit, any helper
     * called before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pnpCache: SharedPreferences
    /**
     * Guard for register(). It is set before the token task starts so that repeated calls return
     * early, and this class never clears it.
     */
    var registrationInProgress = false
    var initialized = true
    var registrationModel: RegistrationModel? = null
    val logger = AudioPlayerLogger(PushManager::class.java.simpleName)

    /** Push callback. */
    internal data class PushCallback(
        val successListener: (() -> Unit)?,
        val errorListener: ((Exception) -> Unit)?
    )

    /**
     * Get the hash value of the registered device token.
     * @return [String] A SHA-256 value of sender Id + "@android:" + refreshed token.
     */
    fun hashRegisteredToken(
        registeredFcmToken: String,
        algo: String = "SHA-256"
    ): String? {
        try {
            val digest: MessageDigest = MessageDigest.getInstance(algo)
            // With sender 123 and token abc, the hashed input is 123@android:abc. A null senderId
            // is written into the text as null. A SHA-256 digest is 32 bytes, which becomes 43
            // characters in URL-safe Base64 without padding or line breaks.
            val analyticsToken = "$senderId@android:$registeredFcmToken"

            return Base64.encodeToString(
                digest.digest(TokenUtils.toBytes(analyticsToken)),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
        } catch (ignored: NoSuchAlgorithmException) {
        }
        // Reached only when the requested algorithm is not available.
        return null
    }

    /** Register to firebase messaging. */
    protected fun register() {
        if (registrationInProgress) {
            return
        }
        registrationInProgress = true
        // Use the instance id service when available, otherwise fetch the token on the messaging executor
        (firebaseMessaging.b?.a() ?: run {
            val source = TaskCompletionSource<String?>()
            firebaseMessaging.h.execute(TokenFetchRunnable(firebaseMessaging, source))
            source.a
        })
            .addOnSuccessListener(CallbackAdapter(this))
            .addOnFailureListener(RegistrationFailureHandler(this))
    }

    /** @suppress */
    protected fun getBoolean(key: String): Boolean {
        return pnpCache.getBoolean(key, false)
    }

    /** @suppress */
    protected fun getCurrentToken(): String {
        // Returns an empty string rather than null when no token has been stored.
        return getString("fcm.current_token") ?: ""
    }

    /** @suppress */
    private fun hashTokenIfEnabled(
        token: String
    ) =
        if (getBoolean("rat.is_hash_enabled") == true) {
            // Hashing applies only when rat.is_hash_enabled is stored as true. A missing key reads
            // as false, so the token is compared unchanged.
            TokenUtils.hashToken(token)
        } else {
            token
        }

    /** @suppress */
    private fun getString(key: String): String? {
        return pnpCache.getString(key, null)
    }

    /** @suppress */
    protected fun isSameRegistration(
        userId: String?,
        currentFcmToken: String,
        registeredToken: String?
    ): Boolean {
        // TextUtils.equals treats two nulls as equal, so a null user id matches when no last user
        // id was stored.
        val isSameUserId = TextUtils.equals(
            userId,
            getString("fcm.last_registered_user_id")
        )
        // The current token is hashed first when rat.is_hash_enabled is set, so registeredToken
        // must be in that same form to match.
        val isSameFcmTokenRegistered =
            TextUtils.equals(registeredToken, hashTokenIfEnabled(currentFcmToken))
        return isSameUserId && isSameFcmTokenRegistered
    }

    /** @suppress */
    protected fun putBoolean2(key: String, value: Boolean) {
        // apply() updates memory at once and writes to disk asynchronously, so a read that follows
        // at once already sees the new value.
        pnpCache.edit().putBoolean(key, value).apply()
    }

    /** @suppress */
    protected fun putString(key: String, value: String?) {
        pnpCache.edit()?.putString(key, value)?.apply()
    }

    /** @suppress */
    protected abstract fun fetchHistory(
        token: String,
        page: Int?,
        perPage: Int?,
        requestId: String,
        startDate: Date,
        endDate: Date,
        onSuccess: (pushHistoryList: MutableList<HistoryData?>) -> Unit,
        onError: ((Exception) -> Unit)?
    ): Future<MutableList<HistoryData?>>

    /** @suppress */
    protected abstract fun fetchUnreadCount(
        token: String,
        onSuccess: ((Int) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<Int>

    /** @suppress */
    protected abstract fun fetchDeviceToken(
        userId: String?,
        onSuccess: ((String) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<String>

    /** @suppress */
    protected abstract fun trackEvent(
        event: String,
        extraData: Map<String, Any>?,
        onSuccess: ((String) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<String>

    /** @suppress */
    protected abstract fun updateHistoryStatus(
        accessToken: String,
        requestId: String,
        type: String,
        createdAfterDate: Date?,
        updateBeforeDate: Date?,
        onSuccess: () -> Unit,
        onError: ((Exception) -> Unit)?
    ): Future<Void>

    /** @suppress */
    protected abstract fun checkRegistration(
        token: String,
        onSuccess: (() -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<Void>
}
