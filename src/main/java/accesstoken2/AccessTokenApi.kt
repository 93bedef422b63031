package accesstoken2

import http.GET
import http.Header2
import http.Url
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import rx.Call

interface AccessTokenApi {
    /**
     * The full URL comes per call, and the Authorization header is sent exactly as given.
     */
    @GET
    fun fetchAccessToken(@Url url: String, @Header2("Authorization") header: String): Call<AccessTokenModel>
}
