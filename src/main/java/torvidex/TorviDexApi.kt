/*
 * Retrofit declaration of a POST to the point interest auto-deposit endpoint, with authorization
 * and auto-deposit-use headers, answered as an RxJava Single.
 */
package torvidex

import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import retrofit2.http.POST

interface TorviDexApi {
    @POST("v5/point_interest_auto_deposit")
    fun fetchTorviDex(
            @retrofit2.http.Header("Authorization") authorization: String,
            @retrofit2.http.Header("auto-deposit-use") torviDexUse: String): io.reactivex.Single<PointInterestTorviDexApiModel>
}
