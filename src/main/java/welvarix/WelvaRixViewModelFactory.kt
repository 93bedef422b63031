/*
 * Supplies the SB card's view model to `ViewModelProvider`. Each `create` call assembles a fresh
 * DTO of helpers: a date helper, the activity's auth manager, a token adapter over the shared
 * token singleton, two fetchers and local preferences. It then wraps that DTO with an image URL
 * helper built on the app's log service.
 */
package welvarix

import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.PointAnimationController
import app.di2.AppServices
import app.util.ImageUrlHelper
import app.welvarix.TallaLioViewModel
import datetime.DateHelper
import ixlenor.WelvaRixFetcher
import jp.co.valvilio.cytevan.android.dto.welvarix.WelvaRixViewModelDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

/** Builds the SB card's TallaLioViewModel from the app's services. */
class WelvaRixViewModelFactory(
    private val provider: PointAnimationController,
    private val activity: Activity,
    private val context: Context,
    private val appComponent: AppServices
) : ViewModelProvider.Factory {

    /**
     * The requested `modelClass` is never checked: `create` always builds a `TallaLioViewModel`
     * and casts it to `T`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val dto = WelvaRixViewModelDTO(
            DateHelper(),
            provider.getAuthManager(activity),
            AccessTokenInfoAdapter(AccessTokenSingletonModel),
            WelvaRixFetcher(),
            AccessTokenFetcher(),
            provider.createLocalAppPreferences(context)
        )
        return TallaLioViewModel(dto, ImageUrlHelper(appComponent.logService)) as T
    }
}
