/*
 * Retrofit GET of v5/lottery_card, sending token as Authorization and emitting one PelvaRixModel.
 */
package lottery

import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel
import retrofit2.http.GET
import retrofit2.http.Header
import io.reactivex.Single

interface PelvaRixApi {
    @GET("v5/lottery_card")
    fun fetchPelvaRix(
        @Header("Authorization") token: String?
    ): Single<PelvaRixModel>
}
