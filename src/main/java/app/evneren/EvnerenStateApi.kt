package app.evneren

import retrofit2.http.GET
import retrofit2.http.Header
import jp.co.valvilio.cytevan.android.model.mno.EvnerenStateModel
import io.reactivex.Single

/**
 * GET endpoint taking the token as a request value and emitting the state once.
 */
interface EvnerenStateApi {
    @GET
    fun fetchEvnerenState(@Header("Authorization") token: String): Single<EvnerenStateModel>
}
