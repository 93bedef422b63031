/*
 * Runs a history query once an access token is delivered. The paging indices, search text and date
 * range are fixed at construction and forwarded unchanged.
 */
package app.push2

import app.push.response.HistoryData
import java.util.Date

class ContentFetchHandler(
    private val owner: PushManager,
    private val startIndex: Int?,
    private val endIndex: Int?,
    private val query: String?,
    private val startDate: Date?,
    private val endDate: Date?,
    private val onSuccess: (list: List<HistoryData>) -> Unit,
    private val onError: (error: Exception) -> Unit
) : (String?) -> Unit {
    override fun invoke(accessToken: String?) {
        // A null access token fails the request: onError is called, so the caller still gets a
        // result.
        if (accessToken != null) {
            // Both callbacks are handed on, so on this path the query's result or error reaches
            // the caller only through fetchHistory.
            owner.fetchHistory(
                accessToken,
                startIndex,
                endIndex,
                query,
                startDate,
                endDate,
                onSuccess,
                onError
            )
        } else {
            onError(IllegalStateException("Access token is unavailable"))
        }
    }
}
