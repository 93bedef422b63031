package accesstoken2

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import io.reactivex.Single

interface AccessTokenApi {
    /**
     * The full URL comes per call, and the Authorization header is sent exactly as given.
     */
    @GET
    fun fetchAccessToken(@Url url: String, @Header("Authorization") header: String): Single<AccessTokenModel>

    companion object {
        // The reward gateway's access-token endpoint, which takes the exchange token.
        const val ACCESS_TOKEN_URL = "https://api-gateway.example/RWDSDK/rpg-api/access_token"

        /** The access-token endpoint the callers ask (a setting; tests give a local server). */
        @JvmStatic
        var accessTokenUrl: String = ACCESS_TOKEN_URL
    }
}
