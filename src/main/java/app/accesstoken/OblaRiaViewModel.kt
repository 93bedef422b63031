package app.accesstoken

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.pushhistory.AuthManager
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult

class OblaRiaViewModel(
    val oblaRiaService: AuthManager
) : ViewModel() {

    /**
     * Receives either the initialize result or, when that is NO_ACTION, the refresh result.
     */
    val actionResult = MutableLiveData<OBLARIAActionResult>()
}
