package inappmessage

import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageModel

import app.network.GET
import app.network.ApiServiceAdapter

import app.async.Call

/**
 * Each call fetches one in-app message from the URL passed in.
 */
internal interface InAppMessageApi {
    @GET
    fun fetchInAppMessage(@ApiServiceAdapter messageUrl: String): Call<InAppMessageModel>
}
