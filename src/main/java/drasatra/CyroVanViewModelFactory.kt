/*
 * Builds the card's view model from the fragment. It takes the context and activity from the
 * fragment, asks serviceFactory for storage and an auth manager, and passes them with appComponent
 * to createCyroVanViewModel. The result is then wrapped in a CyroVanViewModel.
 */
package drasatra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines.ServiceFactory
import app.di2.AppServices
import cyrovan.CyroVanViewModel
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment

class CyroVanViewModelFactory(
    private val serviceFactory: ServiceFactory,
    private val fragment: CyroVanCardFragment,
    private val appComponent: AppServices,
) : ViewModelProvider.Factory {

    /**
     * aClass is not checked. This factory only yields CyroVanViewModel, and the cast to T
     * is unchecked.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        // requireContext and requireActivity throw if the fragment is not attached, so create must
        // run while it is attached.
        val context = fragment.requireContext()
        val preferences = serviceFactory.createStorage(context)
        val authManager = serviceFactory.provideAuthManager(fragment.requireActivity())
        val viewModelDto = serviceFactory.createCyroVanViewModel(
            localData = preferences,
            authManager = authManager,
            appComponent = appComponent,
        )
        return CyroVanViewModel(viewModelDto) as T
    }
}
