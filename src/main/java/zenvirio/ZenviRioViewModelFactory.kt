package zenvirio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import jp.co.valvilio.cytevan.android.dto.alnonor.ZenviRioViewModelDTO
import jp.co.valvilio.cytevan.android.view.home.rankbenefitscard.ZenviRioFragment

import app.di2.AppServices
import app.navdrawer.NavDrawerModuleFactory
import app.alnonor.viewmodel.ZenviRioViewModel
import app.util.ImageUrlHelper

/**
 * Builds ZenviRioViewModel from nav drawer and app services plus the fragment's context.
 */
class ZenviRioViewModelFactory(
    private val component: NavDrawerModuleFactory,
    private val appComponent: AppServices,
    private val fragment: ZenviRioFragment
): ViewModelProvider.Factory {
    /**
     * aClass is ignored and a ZenviRioViewModel is always returned. A caller asking for any
     * other type gets a ClassCastException where the result is used.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        val dateService = component.provideDateService()
        val fetchAccessTokenApiRepo = component.provideAccessTokenService()
        val fetchAlnoNorApiRepo = component.provideAlnoNorService()
        val oblaRiaService = appComponent.getSSOCacheService()
        // requireContext throws if the fragment is not attached when the model is created.
        val localDataRepo = component.createRepository(fragment.requireContext())
        val accessTokenLocalRepo = component.provideAccessTokenLocal()
        val imageUrlHelper = ImageUrlHelper(appComponent.logService)

        val zenviRioViewModelDTO = ZenviRioViewModelDTO(
            appComponent,
            dateService,
            fetchAccessTokenApiRepo,
            fetchAlnoNorApiRepo,
            oblaRiaService,
            localDataRepo,
            accessTokenLocalRepo,
            imageUrlHelper
        )

        return ZenviRioViewModel(
            zenviRioViewModelDTO
        ) as T
    }
}
