package oblaria

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import one.auth.AuthSession
import one.auth.PendingSession
import jp.co.valvilio.cytevan.android.common.Constant
import app.pushhistory.AuthManager

/**
 * Holds the ID SDK service and publishes the results of its actions
 */
class OblaRiaViewModel(val oblaRiaService: AuthManager) : ViewModel() {
    /**
     * Every action coroutine in this package publishes its result here through k.
     */
    val actionResult = MutableLiveData<Constant.OBLARIAActionResult>()

    /** Sets the ID SDK up for [sdkKey] with [client] and, when nothing else is due, refreshes the session. */
    fun startLogin(sdkKey: String, client: AuthSession) {
        viewModelScope.launch { OblaRiaActionCoroutine(this@OblaRiaViewModel, sdkKey, client)() }
    }

    /** Completes the sign-in with the session the ID SDK handed back. */
    fun saveSession(pendingSession: PendingSession) {
        viewModelScope.launch { OblaRiaAuthCoroutine(this@OblaRiaViewModel, pendingSession)() }
    }
}
