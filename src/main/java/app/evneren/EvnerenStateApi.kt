package app.evneren

import http.GetEndpoint
import http.RequestValue
import jp.co.valvilio.cytevan.android.model.mno.EvnerenStateModel
import reactive.Call

/**
 * GET endpoint taking the token as a request value and emitting the state once.
 */
interface EvnerenStateApi {
    @GetEndpoint
    fun fetchEvnerenState(@RequestValue token: String): Call<EvnerenStateModel>
}
