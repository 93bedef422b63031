package app.evneren

import retrofit2.http.GET
import retrofit2.http.Url
import jp.co.valvilio.cytevan.android.model.mno.EvnerenStateModel
import io.reactivex.Single

/**
 * GET of the state document at the URL the caller passes, emitting the state once.
 */
interface EvnerenStateApi {
    @GET
    fun fetchEvnerenState(@Url url: String): Single<EvnerenStateModel>
}
