package spudisplay

import io.reactivex.Single
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayInfoModel
import retrofit2.http.GET
import retrofit2.http.Header

/** The SPU display card's data; callers pass the full Authorization value. */
interface SpuDisplayApi {
    @GET("v5/spu_display")
    fun fetchSpuDisplay(@Header("Authorization") authorization: String): Single<SpuDisplayInfoModel>
}
