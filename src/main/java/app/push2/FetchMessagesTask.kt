/*
 * Runs one pushed-history lookup as a Callable. It builds an API client from the registrar's
 * device id, the token and the stored last registered user id, and sends a request carrying the
 * paging and filter values. The reply is then checked and turned into a mutable item list.
 */
package app.push2

import pushapi.ApiClient2
import pushapi.PushHistoryRequest
import pushapi.ResponseParser
import app.push.response.GetPushedHistoryResult
import app.push.response.PushSchedule
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.Callable

class FetchMessagesTask(val owner: PnpDeviceRegistrar,
                        val token: String,
                        val pageNumber: Int?,
                        val pageSize: Int?,
                        val query: String?,
                        val fromDate: Date?,
                        val toDate: Date?) : Callable<Any?> {

    override fun call(): Any {
        val apiClient: ApiClient2 = owner.createApiRequest(owner.okHttpClient,
            owner.deviceId(),
            token,
            owner.getStoredValue("fcm.last_registered_user_id"))
        val pushSchedule = PushSchedule(pageNumber, pageSize, query, fromDate, toDate)
        val response = apiClient.execute(PushHistoryRequest(apiClient, pushSchedule))
        // A null at any step of this chain is parsed as an empty object.
        val json = JSONObject(response?.g?.A() ?: "{}")
        ResponseParser.checkResponse(json)
        return GetPushedHistoryResult(json).items.toMutableList()
    }
}
