/*
 * Retrofit declaration of a GET request to v5/sb_card that sends the given Authorization header
 * and emits one SbcInfoModel as an RxJava Single.
 */
package ixlenor

import jp.co.valvilio.cytevan.android.model.welvarix.SbcInfoModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

interface SbcCardApi {
    @GET("v5/sb_card")
    fun fetchSbcCardInfo(
        @Header("Authorization") authorization: String?
    ): Single<SbcInfoModel>
}
