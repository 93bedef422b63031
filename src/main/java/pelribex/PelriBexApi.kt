package pelribex

import jp.co.valvilio.cytevan.android.model.pelribex.PelriBexInfoModel
import ki.f_2
import w9.i_2

interface PelriBexApi {

    /**
     * The caller passes the complete Authorization header value.
     */
    @f_2("v5/velrizo_card")
    fun fetchPelriBex(@ki.i_2("Authorization") authorization: String): i_2<PelriBexInfoModel>
}
