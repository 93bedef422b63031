/*
 * Chooses which auto-deposit view model to build from the requested class.
 */
package torvidex

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.TorviDexAlreadyUsedViewModel
import viewmodel.TorviDexViewModel

/** Builds the auto-deposit half modals' view models for the activity. */
class TorviDexViewModelFactory(
    private val requestFactory: TorviDexRequestFactory,
    private val activity: Activity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // createViewModelDTO runs once per create call, before the class is checked.
        val dto = requestFactory.createViewModelDTO(activity)
        // Only TorviDexAlreadyUsedViewModel is matched; any other class gets a TorviDexViewModel,
        // which also receives requestFactory.
        return if (modelClass == TorviDexAlreadyUsedViewModel::class.java) {
            TorviDexAlreadyUsedViewModel(dto) as T
        } else {
            TorviDexViewModel(dto, requestFactory) as T
        }
    }
}
