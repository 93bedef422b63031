package com.valvilio.tech.mobile.push

import com.valvilio.tech.mobile.push.model.FilterType
import app.push.response.PushAPIParameters
import com.valvilio.tech.mobile.push.model.HistoryData
import java.util.Date
import java.util.concurrent.Future

/**
 * The single instance is created by PushInitContentProvider at process start and reached through
 * PushManager.instance.
 */
abstract class PushManager {

    /**
     * Passed to setApiType to choose between the RAE and APIC APIs.
     */
    enum class ApiType {
        PushManagerAPITypeRAE, PushManagerAPITypeAPIC
    }

    abstract fun register(
        accessToken: String,
        pushRegistrationListener: PushRegistrationListener?,
        pushErrorListener: PushErrorListener?
    ): Future<String>

    abstract fun register(
        accessToken: String,
        customData: Map<String, String>?,
        pushRegistrationListener: PushRegistrationListener?,
        pushErrorListener: PushErrorListener?
    ): Future<String>

    abstract fun register(
        accessToken: String,
        userId: String?,
        customData: Map<String, String>?,
        pushRegistrationListener: PushRegistrationListener?,
        pushErrorListener: PushErrorListener?
    ): Future<String>

    abstract fun unregister(
        accessToken: String,
        pushUnregistrationListener: PushUnregistrationListener?,
        pushErrorListener: PushErrorListener?
    ): Future<Void>

    abstract fun getPushedHistory(
        accessToken: String,
        pushedHistoryListener: GetPushedHistoryListener?,
        pushErrorListener: PushErrorListener?
    ): Future<List<HistoryData>>

    abstract fun getPushedHistory(
        accessToken: String,
        limit: Int?,
        page: Int?,
        pushedHistoryListener: GetPushedHistoryListener?,
        pushErrorListener: PushErrorListener?
    ): Future<List<HistoryData>>

    abstract fun getUnreadCount(
        accessToken: String,
        unreadCountListener: GetUnreadCountListener?,
        pushErrorListener: PushErrorListener?
    ): Future<Int>

    /** A null [id] marks every entry of the history read. */
    abstract fun setRead(
        accessToken: String,
        id: String?,
        setHistoryStatusListener: SetHistoryStatusListener?,
        pushErrorListener: PushErrorListener?
    ): Future<Void>

    abstract fun setUnread(
        accessToken: String,
        id: String,
        setHistoryStatusListener: SetHistoryStatusListener?,
        pushErrorListener: PushErrorListener?
    ): Future<Void>

    abstract fun getDenyType(
        accessToken: String,
        denyTypeListener: GetDenyTypeListener?,
        pushErrorListener: PushErrorListener?
    ): Future<Map<String, FilterType>>

    abstract fun setDenyType(
        accessToken: String,
        pushTypes: Map<String, @JvmSuppressWildcards FilterType>,
        setDenyTypeListener: SetDenyTypeListener?,
        pushErrorListener: PushErrorListener?
    ): Future<Void>

    /** Which of the two push API domains the calls go to; set through setApiType. */
    @JvmField
    var apiType: ApiType = ApiType.PushManagerAPITypeRAE

    /**
     * The Kotlin app's calling forms: setApiType sets the API type, getAccessToken gets the push server's access
     * token for a saved exchange token; the ...WithCallbacks forms register, unregister, count unread, read the
     * history and mark one read.
     */
    fun setApiType(type: ApiType) {
        apiType = type
    }

    abstract fun getAccessToken(params: PushAPIParameters, onSuccess: (String?) -> Unit, onError: (Exception) -> Unit): Future<String>

    fun registerWithCallbacks(accessToken: String, customData: Map<String, String>?, onSuccess: (String?) -> Unit, onError: (Exception) -> Unit) =
        register(accessToken, customData, { onSuccess(it) }, { onError(it) })

    fun unregisterWithCallbacks(accessToken: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) =
        unregister(accessToken, { onSuccess() }, { onError(it) })

    fun getUnreadCountWithCallbacks(accessToken: String, onSuccess: (Int) -> Unit, onError: (Exception) -> Unit) =
        getUnreadCount(accessToken, { onSuccess(it) }, { onError(it) })

    /** Limit and page as getPushedHistory takes them; the request id and dates narrow nothing on the push server's history call. */
    fun getPushedHistoryWithCallbacks(
        accessToken: String, limit: Int?, page: Int?, requestId: String?, startDate: Date?, endDate: Date?,
        onSuccess: (MutableList<HistoryData>) -> Unit, onError: (Exception) -> Unit
    ) = getPushedHistory(accessToken, limit, page, { onSuccess(it.toMutableList()) }, { onError(it) })

    /** Marks the history entry [requestId] read; the status type and dates are not sent by the push server's call. */
    fun setReadWithCallbacks(
        accessToken: String, requestId: String, type: String?, createdAfter: Date?, updatedBefore: Date?,
        onSuccess: () -> Unit, onError: (Exception) -> Unit
    ) = setRead(accessToken, requestId, { onSuccess() }, { onError(it) })

    fun interface SuccessListener<T> { fun onSuccess(result: T) }
    fun interface ErrorListener { fun onError(error: Exception) }
    fun interface PushRegistrationListener { fun onPushRegistration(fcmToken: String) }
    fun interface PushUnregistrationListener { fun onPushUnregistration() }
    fun interface PushErrorListener { fun onPushError(error: Exception) }
    fun interface GetPushedHistoryListener { fun onGetPushedHistory(history: List<HistoryData>) }
    fun interface GetUnreadCountListener { fun onGetUnreadCount(unreadCount: Int) }
    fun interface SetHistoryStatusListener { fun onSetHistoryStatus() }
    fun interface GetDenyTypeListener { fun onGetDenyType(pushTypes: Map<String, @JvmSuppressWildcards FilterType>) }
    fun interface SetDenyTypeListener { fun onSetDenyType() }

    /**
     * Resets the Push SDK.
     * */
    abstract fun reset()

    /**
     * This exception is thrown when the SDK has not been initialized
     *
     * @param message message explaining the exception
     * */
    class SdkNotInitializedException(message: String) : RuntimeException(message)

    /**
     * Exception for Push tracking errors
     * */
    class PushTrackingException(message: String) : RuntimeException(message)

    /**
     * This exception handles exceptions raised by PNP
     * */
    class PnpException : RuntimeException()

    companion object {
        /**
         * Shared PushManager instance, set during initialization
         * */
        @JvmField
        var instance: PushManager? = null

        /** The calling forms in use for the shared instance: getInstance() (older Java screens), instance() (Cordova). */
        @JvmStatic
        fun getInstance(): PushManager? = instance

        @JvmStatic
        fun instance(): PushManager? = instance
    }
}
