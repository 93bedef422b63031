package drasatra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines.ServiceFactory
import app.di2.AppServices
import cyrovan.CyroVanViewModel
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment

class CyroVanViewModelFactory(
    private val dataSource: ServiceFactory,
    private val fragment: CyroVanCardFragment,
    private val helper: AppServices,
) : ViewModelProvider.Factory {

    /**
     * aClass is not checked. This factory only yields CyroVanViewModel, and the cast to T
     * is unchecked.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        // requireContext and requireActivity throw if the fragment is detached, so create must run
        // while it is attached.
        val context = fragment.requireContext()
        val coroutineService = dataSource.createStorage(context)
        val screenComponent = dataSource.provideComponent(fragment.requireActivity())
        val viewModelDto = dataSource.createCyroVanViewModel(
            localData = coroutineService,
            appRepository = screenComponent,
            appComponent = helper,
        )
        return CyroVanViewModel(viewModelDto) as T
    }
}
