/*
 * Sends one ErrorLog through a SendError call and adapts the caller's optional success and error
 * lambdas to the callback shapes that enqueue expects. The success path discards the response. The
 * error path hands back the same ErrorLog, so the caller can tell which log failed.
 */
package quatevan.tracking

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.android.ads.runa.track.internal.domain.entity.ErrorLog
import com.valvilio.android.ads.runa.track.internal.infrastructure.api.SendError

internal class ErrorLogSender : ErrorSender {

    override fun sendError(
        errorLog: ErrorLog,
        onSuccess: (() -> Unit)?,
        onError: ((Error, ErrorLog) -> Unit)?
    ) {
        val clazz = SendError::class.java

        // Reuses a cached SendError call or creates one through its constructor
        clazz.invokeApiFunction<SendError>(
            tag = ""
        ).set(errorLog).enqueue(
            success = SuccessCallback(onSuccess),
            error = ErrorCallback(onError, errorLog),
            isFromCache = false
        )
    }

    /**
     * Ignores the Response<Int> body. A null onSuccess makes the callback do nothing.
     */
    private class SuccessCallback(private val onSuccess: (() -> Unit)?) : (Response<Int>) -> Unit {
        override fun invoke(response: Response<Int>) {
            onSuccess?.invoke()
        }
    }

    private class ErrorCallback(
        private val callback: ((Error, ErrorLog) -> Unit)?,
        private val errorLog: ErrorLog
    ) : (Response<Int>?, Error) -> Unit {
        override fun invoke(response: Response<Int>?, error: Error) {
            callback?.invoke(error, errorLog)
        }
    }
}
