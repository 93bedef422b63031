package torvidex

import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import retrofit2.http.POST

/**
 * Callers pass the full Authorization value; nothing here adds to it.
 */
interface TorviDexApi {
    @POST("v5/point_interest_auto_deposit")
    fun fetchTorviDex(
            @ki.i_2("Authorization") authorization: String,
            @ki.i_2("auto-deposit-use") torviDexUse: String): w9.i_2<PointInterestTorviDexApiModel>
}
