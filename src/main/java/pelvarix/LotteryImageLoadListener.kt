package pelvarix

import app.model.ViewSwitchState
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

/** The lottery card's background image load: either way the main layout shows and the parent hears the card loaded. */
class LotteryImageLoadListener(private val fragment: PelvaRixFragment) : ImageLoaderService.ImageLoadListener {
    override fun onLoadSuccess() {
        fragment.applyLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
        fragment.notifyFragmentLoaded()
    }

    override fun onLoadFailed() {
        fragment.applyLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
        fragment.notifyFragmentLoaded()
    }
}
