/*
 * Turns an error response body into a Throwable. The input is first checked by validate, then
 * parsed as JSON on a new thread. A message built from its error, message and error_description
 * fields is delivered through onResult, wrapped in a Throwable.
 */
package app.bridge

import core.Callback
import core.ExperimentParser
import org.json.JSONException
import org.json.JSONObject

class ErrorTask : ExperimentParser<Throwable>() {

    val tag: String = ErrorTask::class.java.name

    override fun parse(url: String?, callback: Callback<Throwable>) {
        val throwable = validate(url, true)
        if (throwable != null) {
            callback.onError(throwable)
            return
        }
        Thread {
            try {
                val json = JSONObject(url!!)
                callback.onResult(Throwable(extractErrorMessage(json, json.optString("error"))))
            } catch (e: JSONException) {
                callback.onError(e)
            }
        }.start()
    }

    /**
     * Non-blank parts are joined with " : ". For example, error "invalid" with message "expired"
     * gives "invalid : expired", and an empty error with message "expired" gives just "expired".
     */
    fun extractErrorMessage(json: JSONObject, initialMessage: String): String {
        var errorMessage = initialMessage
        val message = json.optString("message")
        if (message.isNotBlank()) {
            errorMessage = if (errorMessage.isBlank()) message else "$errorMessage : $message"
        }
        // The error description is only consulted when no message was given
        if (message.isBlank()) {
            val description = json.optString("error_description")
            if (description.isNotBlank()) {
                errorMessage = if (errorMessage.isBlank()) description else "$errorMessage : $description"
            }
        }
        return errorMessage
    }
}
