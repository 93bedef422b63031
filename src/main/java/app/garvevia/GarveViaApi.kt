package app.garvevia

import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel
import ki.f_2
import w9.i_2

interface GarveViaApi {

    /**
     * The caller supplies the whole value keyed "Authorization"; this interface adds nothing to
     * it.
     */
    @f_2("v5/point_media_card")
    fun fetchGarveViaCard(@ki.i_2("Authorization") header: String): i_2<GarveViaModel>
}
