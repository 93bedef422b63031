/*
 * Maps the fragment's NorbeLioViewModel.isRunning result onto fullResetStateFlow, emitting
 * STATE_START_PROCESS when it is running and STATE_NO_PROCESS otherwise.
 */
package app.home

import app.model.ProcessState
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class NorbeLioStartCheck(private val fragment: HomeFragment) {

    suspend fun start() {
        if (fragment.norbeLioViewModel.isRunning()) {
            fragment.fullResetStateFlow.emit(ProcessState.STATE_START_PROCESS)
        } else {
            fragment.fullResetStateFlow.emit(ProcessState.STATE_NO_PROCESS)
        }
    }
}
