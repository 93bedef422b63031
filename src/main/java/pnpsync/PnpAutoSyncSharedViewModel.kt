package pnpsync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-wide state of the push-notification setting that MainActivity keeps in sync with the
 * push server; the settings screen observes it to show the current state.
 */
class PnpAutoSyncSharedViewModel : ViewModel() {
    val pnpAutoSyncLiveData = MutableLiveData<Boolean>()
}
