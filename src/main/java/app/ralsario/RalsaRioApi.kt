/*
 * Retrofit GET to a full URL given by the caller, delivering one RalsaRioApiModel through an
 * RxJava Single.
 */
package app.ralsario

import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiModel
import retrofit2.http.Url
import retrofit2.http.GET
import io.reactivex.Single

interface RalsaRioApi {
    @GET
    fun fetchSplash(@Url splashUrl: String): Single<RalsaRioApiModel>
}
