package zenvirio

import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import alnonor.AlnoNorFetcher
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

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
        val dateService = DateHelper()
        val fetchAccessTokenApiRepo = AccessTokenFetcher()
        val fetchAlnoNorApiRepo = AlnoNorFetcher()
        val oblaRiaService = appComponent.cache
        // requireContext throws if the fragment is not attached when the model is created.
        val localDataRepo = component.createRepository(fragment.requireContext())
        val accessTokenLocalRepo = AccessTokenInfoAdapter(AccessTokenSingletonModel)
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
