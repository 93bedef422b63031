package spucard

import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.view.home.spudisplay.SpuDisplayCardFragment

/** A new access token: the card fetches its data with it. */
class TorviDexStateObserver(private val fragment: SpuDisplayCardFragment) : (AccessTokenModel?) -> Unit {
    override fun invoke(token: AccessTokenModel?) {
        token ?: return
        fragment.getData()
    }
}
