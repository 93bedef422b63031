/*
 * Copies each value of the UI state flow into the view model's animationDto, then notifies its
 * callbacks with BR._all so every bound property rebinds.
 */
package app.melbemex

import jp.co.valvilio.cytevan.android.BR

class CoachingStateLauncher(private val controller: NorbeLioController) {

    suspend fun launch() {
        controller.norbeLioUiService.uiStateFlow.collect { it ->
            controller.norbeLioViewModel.apply {
                this.animationDto = it
                callbacks.notifyCallbacks(this, BR._all, null)
            }
        }
    }
}
