package webview

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import app.pushhistory.AuthManager
import coroutines.CoroutineHelper
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import jp.co.valvilio.cytevan.android.model.cookie.CookiesDataModel
import jp.co.valvilio.cytevan.android.model.cookie.CookiesSingletonModel
import one.auth.AuthSession

/**
 * State of the in-app web view screen: [showWebView] picks the page (true) or the error view
 * (false) in the screen's binding.
 */
class WebViewModel : ViewModel(), Observable {

    private val callbacks = PropertyChangeRegistry()

    @JvmField
    var showWebView: Boolean = true

    /** true shows the error view (no connection, or a URL that fails validation). */
    fun setLoading(isError: Boolean) {
        showWebView = !isError
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    /**
     * Starts the ID session for [packageName] with [client], refreshes it when nothing else is
     * pending (which stores the Ra, Rz and Rb cookies), and returns the stored cookies.
     */
    suspend fun loadCookies(oblaRiaService: AuthManager, packageName: String, client: AuthSession): CookiesDataModel? {
        if (oblaRiaService.initialize(packageName, client) == OBLARIAActionResult.NO_ACTION) {
            CoroutineHelper.withContext(oblaRiaService.dispatcher) { oblaRiaService.refreshSession() }
        }
        return CookiesSingletonModel.getCookies()
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
