/*
 * Builds the campaign list view model with the application's component and cache and the
 * AccessTokenSingletonModel object. The date helper, fetchers and preferences wrapper are created
 * new for each view model.
 */
package campaignfactory

import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.LocalAppPreferences
import campaignlist.CampaignListTask
import app.campaignlist.CampaignListViewModel
import app.storage.LocalTempDb
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListViewModelDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

/** Makes the campaign list screen's view model with the app's services and the fetchers it uses. */
class CampaignListViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // requireContext throws if the fragment is not attached, so create has to run while it is.
        // The application cast on the next line throws unless the app is a CyteVanApplication.
        val context = fragment.requireContext()
        val appComponent = (context.applicationContext as CyteVanApplication).appComponent
        return CampaignListViewModel(
            CampaignListViewModelDTO(
                appComponent,
                DateHelper(),
                AccessTokenFetcher(),
                CampaignListTask(),
                appComponent.cache,
                LocalAppPreferences(LocalTempDb(context)),
                AccessTokenInfoAdapter(AccessTokenSingletonModel)
            )
        ) as T
    }
}
