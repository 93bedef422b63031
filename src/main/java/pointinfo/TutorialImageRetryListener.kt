/*
 * Sets the view model's image-failure flag from the load result, then calls refreshState and
 * updateView on the fragment's view model.
 */
package pointinfo

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService.ImageLoadListener

class TutorialImageRetryListener(private val fragment: TutorialModalFragment): ImageLoadListener {
    override fun onLoadFailed() {
        // The flag must precede refreshState so that the refresh reads it.
        fragment.viewModel.imageLoadFailed = true
        fragment.viewModel.refreshState()
        fragment.viewModel.updateView()
        // Failure also cancels the dialog, after the view update.
        fragment.dialog?.cancel()
    }

    override fun onLoadSuccess() {
        fragment.viewModel.imageLoadFailed = false
        fragment.viewModel.refreshState()
        fragment.viewModel.updateView()
    }
}
