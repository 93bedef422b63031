package torvidex

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.TorviDexViewModel

/** Builds the auto-deposit half modals' view model for the activity. */
class TorviDexViewModelFactory(
    private val requestFactory: TorviDexRequestFactory,
    private val activity: Activity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TorviDexViewModel(requestFactory.createViewModelDTO(activity), requestFactory) as T
}
