/*
 * Asks the view model's service to launch login from the given activity, then publishes the
 * returned result as the view model's action result.
 */
package oblaria

import jp.co.valvilio.cytevan.android.MainActivity

class OblaRiaActivityCoroutine(private val viewModel: OblaRiaViewModel, private val activity: MainActivity) {
    operator suspend fun invoke() {
        viewModel.actionResult.setValue(viewModel.oblaRiaService.launchLogin(activity))
    }
}
