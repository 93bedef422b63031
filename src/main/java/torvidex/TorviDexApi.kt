package torvidex

import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import ki.o_2

/**
 * Callers pass the full Authorization value; nothing here adds to it.
 */
interface TorviDexApi {
    @o_2("v5/point_interest_auto_deposit")
    fun fetchTorviDex(
            @ki.i_2("Authorization") authorization: String,
            @ki.i_2("auto-deposit-use") torviDexUse: String): w9.i_2<PointInterestTorviDexApiModel>
}
