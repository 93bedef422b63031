/*
 * Stores the tutorial image's load outcome on the view model, then refreshes the state and redraws
 * the view.
 */
package pointinfo

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService.ImageLoadListener

class TutorialImageLoadListener(private val fragment: TutorialModalFragment): ImageLoadListener {
    override fun onLoadFailed() {
        // Setting the flag first lets refreshState take this failure into account.
        fragment.viewModel.imageLoadFailed = true
        fragment.viewModel.refreshState()
        fragment.viewModel.updateView()
        // The dialog is cancelled only once the failed state has been applied.
        fragment.dialog?.cancel()
    }

    override fun onLoadSuccess() {
        fragment.viewModel.imageLoadFailed = false
        fragment.viewModel.refreshState()
        fragment.viewModel.updateView()
    }
}
