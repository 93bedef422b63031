package garvevia

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.LocalAppPreferences
import app.navdrawer.NavDrawerModuleFactory
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardViewModelDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import garvevia.usecase.GarveViaUseCase
import app.storage.LocalTempDb
import viewmodel2.GarveViaCardViewModel
import java.util.Objects

class GarveViaViewModelFactory(private val fragment: GarveViaCardFragment) :
    ViewModelProvider.Factory {

    /**
     * aClass is ignored, so a GarveViaCardViewModel is always returned. Asking for another type
     * fails with ClassCastException where the result is used.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        val cardModule = fragment.dtoFactory
        // activity is null when the fragment is detached, and getAuthManager then throws.
        val activity = fragment.activity
        // requireContext throws IllegalStateException if the fragment has no context.
        val context: Context = fragment.requireContext()
        Objects.requireNonNull(cardModule)
        val dateHelper = DateHelper()
        val pmAuthManager = cardModule.getAuthManager(activity)
        // Every view model reads the one shared AccessTokenSingletonModel.
        val accessTokenInfoAdapter =
            AccessTokenInfoAdapter(AccessTokenSingletonModel)


        // Each view model gets its own LocalTempDb and preferences.
        val moduleFactory = NavDrawerModuleFactory(3)
        val localTempDb = LocalTempDb(context)
        val sharePref = LocalAppPreferences(localTempDb)

        val garveViaUseCase = GarveViaUseCase()
        val accessTokenFetcher = AccessTokenFetcher()

        // The argument order must match the DTO constructor.
        val garveViaCardViewModelDTO = GarveViaCardViewModelDTO(
            dateHelper,
            pmAuthManager,
            accessTokenInfoAdapter,
            sharePref,
            garveViaUseCase,
            accessTokenFetcher
        )

        return GarveViaCardViewModel(garveViaCardViewModelDTO) as T
    }
}
