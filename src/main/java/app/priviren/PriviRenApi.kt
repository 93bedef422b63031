package app.priviren

import io.reactivex.Single
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenModel
import retrofit2.http.GET
import retrofit2.http.Header

/** The personalized (PriviRen) modal's content for the signed-in member. */
interface PriviRenApi {
    @GET("v5/personalized_modal")
    fun getPriviRen(@Header("Authorization") accessToken: String?): Single<PriviRenModel>
}
