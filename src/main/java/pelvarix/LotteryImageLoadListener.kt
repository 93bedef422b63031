package pelvarix

import app.model.ViewSwitchState
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

/**
 * The lottery card's background image load: either way the main layout shows and the parent hears the card loaded.
 * Showing the main layout makes the binding's floating-error row visible too; the rebind (notifyChange) puts it
 * back to the view model's error flag, so a good answer shows no error text.
 */
class LotteryImageLoadListener(private val fragment: PelvaRixFragment) : ImageLoaderService.ImageLoadListener {
    override fun onLoadSuccess() {
        fragment.applyLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
        fragment.viewModel.notifyChange()
        fragment.notifyFragmentLoaded()
    }

    override fun onLoadFailed() {
        fragment.applyLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
        fragment.viewModel.notifyChange()
        fragment.notifyFragmentLoaded()
    }
}
