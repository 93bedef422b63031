/*
 * Sends a HistoryStatusRequest that marks messageId read or unread, optionally with detail and a
 * date range. It goes through an API client built from the registrar's HTTP client, its current
 * token, this task's token and the stored last registered user id. The response body, or "{}" when
 * there is no response or body, is handed to ResponseParser.parse. The call always returns null,
 * so a caller learns of failure only from a thrown exception.
 */
package app.push2

import pushapi.HistoryStatusRequest
import pushapi.ResponseParser
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.Callable

class HistoryStatusTask(
    private val manager: PnpDeviceRegistrar,
    val messageId: String?,
    private val read: Boolean,
    val token: String,
    private val detail: String?,
    private val fromDate: Date?,
    private val toDate: Date?
) :
    Callable<Any?> {

    @Throws(Exception::class)
    override fun call(): Any? {
        manager.logger2.debug("Setting history status for $messageId to ${if (read) "read" else "unread"}")
        val apiClient = manager.createApiRequest(
            manager.okHttpClient,
            manager.getCurrentToken(),
            token,
            manager.getString("fcm.last_registered_user_id")
        )

        // Both branches build the same request and differ only in the read flag passed.
        val response = if (read) apiClient.execute(
            HistoryStatusRequest(
                apiClient,
                messageId,
                true,
                detail,
                fromDate,
                toDate
            )
        ) else
            apiClient.execute(
                HistoryStatusRequest(
                    apiClient,
                    messageId,
                    false,
                    detail,
                    fromDate,
                    toDate
                )
            )

        ResponseParser.parse(
            JSONObject(
                response?.body?.string() ?: "{}"
            )
        )

        return null
    }
}
