package forceupdate

import retrofit2.http.GET
import retrofit2.http.Header
import jp.co.valvilio.cytevan.android.model.forceupdate.ForceUpdateModel
import io.reactivex.Single

fun interface ForceUpdateApi {
    /**
     * The auth value is sent as a request header.
     */
    @GET
    fun getForceUpdate(@Header auth: String): Single<ForceUpdateModel>
}
