package pointcard

import io.reactivex.Single
import jp.co.valvilio.cytevan.android.model.pointinfo.PointInfoModel
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit API of the point info card (PointInfoViewModel.fetchPointInfo); the path is relative to
 * the client's base URL.
 */
interface PointCardApi {
    @GET("v5/point_card")
    fun getPointCard(
        @Header("Authorization") accessToken: String,
        @Query("needs_soldelia") needsSoldeLia: String,
        @Query("previous_visit_timestamp") previousVisitTimestamp: String,
        @Query("previous_points") previousPoints: Long
    ): Single<PointInfoModel>
}
