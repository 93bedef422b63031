/*
 * Bridges OkHttp's Callback to two lambdas: every delivered response, whatever its status, goes to
 * success, and an IOException goes to failure.
 */
package app.network2

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response as HttpResponse

internal class NetworkCallbackAdapter(
    @JvmField val success: (HttpResponse) -> Unit,
    @JvmField val failure: (Exception) -> Unit
) : Callback {

    override fun onResponse(call: Call, response: HttpResponse) {
        success.invoke(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        failure.invoke(e)
    }
}
