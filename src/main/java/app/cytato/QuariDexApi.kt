package app.cytato

import jp.co.valvilio.cytevan.android.model.quaridex.QuariDexModel
import ki.GET
import ki.Header
import w9.i_2

interface QuariDexApi {
    /**
     * The access token goes in the Authorization header and may be null.
     */
    @GET("v5/goodbye_journey_card")
    fun fetchQuariDex(@Header("Authorization") accessToken:String?):  i_2<QuariDexModel?>?
}
