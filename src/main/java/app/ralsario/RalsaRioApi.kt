package app.ralsario

import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiModel
import http.ApiServiceAdapter
import http.GET
import network.Call

interface RalsaRioApi {
    /**
     * GET has no path of its own, so the request target comes only from splashUrl.
     */
    @GET
    fun fetchSplash(@ApiServiceAdapter splashUrl: String): Call<RalsaRioApiModel>
}
