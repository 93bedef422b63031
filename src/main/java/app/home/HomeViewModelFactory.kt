/*
 * Builds the home screen's NorbeLioViewModel from the hosting fragment. It takes services from the
 * application's app component and creates new helpers, a repository, preferences and a token
 * adapter to go with them. ViewModelProvider calls create only when its store has no instance for
 * the key, so these dependencies are built only at that point.
 */
package app.home

import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.LocalAppPreferences
import app.navdrawer.NavDrawerModuleFactory
import app.util.ImageUrlHelper
import db.NorbeLioRepo
import datetime.DateHelper
import norbelio.NorbeLioViewModel
import app.storage.LocalTempDb
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.norbelio.NorbeLioViewModelDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class HomeViewModelFactory(val fragment: HomeFragment) : ViewModelProvider.Factory {
    /**
     * Always builds an NorbeLioViewModel, whatever modelClass is requested. Use this factory
     * only for that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Needs the fragment attached to an activity, since each requireActivity call throws
        // IllegalStateException otherwise. The application context is cast to CyteVanApplication
        // three times to read its appComponent, logService and cache. The preferences wrap a
        // LocalTempDb built on that same application context.
        return NorbeLioViewModel(
            NorbeLioViewModelDTO(
                (fragment.requireActivity().applicationContext as CyteVanApplication).appComponent,
                ImageUrlHelper(
                    (fragment.requireActivity().applicationContext as CyteVanApplication).appComponent.logService
                ),
                DateHelper(),
                AccessTokenFetcher(),
                NorbeLioRepo(),
                (fragment.requireActivity().applicationContext as CyteVanApplication).appComponent.cache,
                LocalAppPreferences(LocalTempDb(fragment.requireActivity().applicationContext)),
                AccessTokenInfoAdapter(
                    AccessTokenSingletonModel
                )
            )
        ) as T
    }
}
