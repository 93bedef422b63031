package forceupdate

import io.reactivex.Single
import jp.co.valvilio.cytevan.android.model.forceupdate.ForceUpdateModel
import retrofit2.http.GET
import retrofit2.http.Url

fun interface ForceUpdateApi {
    /**
     * The force-update JSON is read from the full URL the caller passes.
     */
    @GET
    fun getForceUpdate(@Url url: String): Single<ForceUpdateModel>
}
