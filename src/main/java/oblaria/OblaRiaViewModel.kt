package oblaria

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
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
}
