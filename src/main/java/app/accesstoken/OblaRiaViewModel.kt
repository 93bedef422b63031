/*
 * Sets the ID SDK up and publishes the result through actionResult LiveData. The work is launched
 * in viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.accesstoken

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.pushhistory.AuthManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import one.auth.AuthSession
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult

class OblaRiaViewModel(
    val oblaRiaService: AuthManager
) : ViewModel() {

    val actionResult = MutableLiveData<OBLARIAActionResult>()

    /** Sets the ID SDK up for [sdkKey] with [client]; on NO_ACTION the session is refreshed instead. */
    fun fetchOblaRiaActionCoroutine(sdkKey: String, client: AuthSession) {
        viewModelScope.launch {
            val initResult = oblaRiaService.initialize(sdkKey, client)
            // The value is assigned on viewModelScope's main dispatcher. Only refreshSession moves
            // to the service's dispatcher, and its result comes back when withContext returns.
            actionResult.value = if (initResult != OBLARIAActionResult.NO_ACTION) initResult
            else withContext(oblaRiaService.dispatcher) { oblaRiaService.refreshSession() }
        }
    }
}
