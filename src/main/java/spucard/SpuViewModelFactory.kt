/*
 * Creates the SPU card's view model, filling its DTO with new helpers plus the app's cache, its
 * log service and the local store that SpuLocalRepoHelper opens for the fragment's context.
 */
package spucard

import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.AppServices
import app.util.ImageUrlHelper
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.spudisplay.SpuDisplayCardViewModelDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.spudisplay.SpuDisplayCardFragment
import spudisplay.SpuDisplayUseCase
import viewmodel.SpuDisplayCardViewModel

/** Builds the SPU card's view model from the app's services and the fragment's context. */
class SpuViewModelFactory(
    private val helper: SpuLocalRepoHelper,
    private val appComponent: AppServices,
    private val fragment: SpuDisplayCardFragment
) : ViewModelProvider.Factory {
    /**
     * modelClass is not read: every call builds a new SpuDisplayCardViewModel. requireContext()
     * throws IllegalStateException unless the fragment is attached, so creation needs an attached
     * fragment.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SpuDisplayCardViewModel(
        SpuDisplayCardViewModelDTO(
            appComponent,
            DateHelper(),
            AccessTokenFetcher(),
            SpuDisplayUseCase(),
            appComponent.cache,
            helper.getLocalDataRepo(fragment.requireContext()),
            AccessTokenInfoAdapter(AccessTokenSingletonModel),
            ImageUrlHelper(appComponent.logService)
        )
    ) as T
}
