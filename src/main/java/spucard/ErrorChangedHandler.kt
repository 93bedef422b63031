package spucard

import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.view.home.spudisplay.SpuDisplayCardFragment

/** A failed token or SPU fetch puts the card into its error state. */
class ErrorChangedHandler(private val fragment: SpuDisplayCardFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error ?: return
        fragment.viewModel?.let { ErrorMessagePoster.post(error.message ?: "SPU display request failed", it.apiState) }
    }
}
