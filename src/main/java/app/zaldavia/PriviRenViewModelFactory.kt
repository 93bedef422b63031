package app.zaldavia

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import datetime.DateHelper
import priviren.PriviRenFetcher
import zaldavia.PriviRenViewModel
import app.analytics.LocalAppPreferences
import app.storage.LocalTempDb
import jp.co.valvilio.cytevan.android.dto.priviren.PriviRenViewModelDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

/**
 * Builds PriviRenViewModel from collaborators assembled here and from
 * PriviRenModule.
 */
class PriviRenViewModelFactory(
    private val priviRenModule: PriviRenModule,
    private val activity: Activity,
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * Whatever aClass asks for, this returns a PriviRenViewModel cast to T.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        val pmViewModelDTO = priviRenModule.run {
            // Inside run, provideAuthManager, provideImageUrlHelper and getAppComponent resolve on
            // priviRenModule. The module itself is also passed in last.
            PriviRenViewModelDTO(
                DateHelper(),
                provideAuthManager(activity),
                AccessTokenInfoAdapter(AccessTokenSingletonModel),
                LocalAppPreferences(LocalTempDb(context)),
                PriviRenFetcher(),
                AccessTokenFetcher(),
                provideImageUrlHelper(getAppComponent(activity)),
                priviRenModule
            )
        }
        return PriviRenViewModel(pmViewModelDTO) as T
    }
}
