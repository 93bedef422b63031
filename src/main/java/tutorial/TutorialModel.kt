package tutorial

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication

/**
 * State of the central-setting tutorial modal (TutorialModalFragment, bound by
 * TutorialModalBinding): its text, call-to-action and image, and whether the image is still
 * loading, missing or failed.
 */
class TutorialModel(application: Application) : AndroidViewModel(application), Observable {

    @JvmField
    var text: String? = null

    @JvmField
    var callToActionText: String? = null

    @JvmField
    var imageUrl: String? = null

    /** No usable image URL: the image area stays collapsed. */
    @JvmField
    var showPlaceholder: Boolean = false

    @JvmField
    var imageLoadFailed: Boolean = false

    /** The image request has ended (loaded or failed). */
    @JvmField
    var imageLoadFinished: Boolean = false

    /** An image is still on its way; the binding shows the progress bar meanwhile. */
    val isLoading: Boolean
        get() = !showPlaceholder && !imageLoadFinished

    /** Still no image when the fragment's 8-second timer fires: the modal gives up and closes. */
    val shouldDismiss: Boolean
        get() = isLoading

    /** The image area is hidden when there is no image to show. */
    val isCompact: Boolean
        get() = showPlaceholder || imageLoadFailed

    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /** Rebinds every view from the current fields (property id BR._all means all properties). */
    fun refresh() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    /** The image request has ended, with success or failure: loading is over. */
    fun refreshState() {
        imageLoadFinished = true
    }

    fun updateView() {
        refresh()
    }

    /** The modal's content is on screen: it is reported to the app's tracker as a page view. */
    fun trackImpression() {
        (getApplication<Application>() as? CyteVanApplication)?.appComponent?.ratService?.trackPageView("tutorial_modal")
    }
}
