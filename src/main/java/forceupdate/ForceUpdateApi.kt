package forceupdate

import http.GET
import http.Header
import jp.co.valvilio.cytevan.android.model.forceupdate.ForceUpdateModel
import rx.Call

fun interface ForceUpdateApi {
    /**
     * The auth value is sent as a request header.
     */
    @GET
    fun getForceUpdate(@Header auth: String): Call<ForceUpdateModel>
}
