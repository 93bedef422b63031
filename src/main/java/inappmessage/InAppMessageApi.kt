/*
 * Retrofit endpoint that GETs an in-app message from a full URL passed on each call, returned as a
 * Single.
 */
package inappmessage

import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageModel

import retrofit2.http.GET
import retrofit2.http.Url

import io.reactivex.Single

internal interface InAppMessageApi {
    @GET
    fun fetchInAppMessage(@Url messageUrl: String): Single<InAppMessageModel>
}
