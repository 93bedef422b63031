/*
 * Records whether the tutorial image loaded on the fragment's view model, then calls refreshState
 * and updateView.
 */
package pointinfo

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService.ImageLoadListener

class TutorialImageLoadHandler(private val fragment: TutorialModalFragment): ImageLoadListener {
    override fun onLoadFailed() {
        // The flag is set before refreshState, so the refreshed state sees this failure.
        fragment.viewModel.imageLoadFailed = true
        fragment.viewModel.refreshState()
        fragment.viewModel.updateView()
        // Cancelling comes last, after the view has shown the failure.
        fragment.dialog?.cancel()
    }

    override fun onLoadSuccess() {
        fragment.viewModel.imageLoadFailed = false
        fragment.viewModel.refreshState()
        fragment.viewModel.updateView()
    }
}
