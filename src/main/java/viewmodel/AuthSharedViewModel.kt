package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Sign-in state the activity's screens share: [loginErrorModel] carries the message the login
 * error screen shows (an empty or null message leaves the screen's own text).
 */
class AuthSharedViewModel : ViewModel() {
    val loginErrorModel = MutableLiveData<String?>()
}
