package app.listeners

import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.analytics.LocalAppPreferences
import app.di2.AppServices
import app.model.VisibilityState
import app.storage.LocalTempDb
import app.util.ImageUrlHelper
import datetime.DateHelper2
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.mno.EvnerenContent
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

/**
 * MainActivity's factory: builds the services and repositories its view model and controllers take.
 */
class InAppReviewProvider {

    fun createNotificationManager(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)

    fun createDateService(): DateHelper2 = DateHelper2()

    fun createFetchAccessTokenApiRepo(): ApiRepo<AccessTokenApiDTO> = AccessTokenFetcher()

    fun createLocalDataRepo(context: Context): AppPreferences = LocalAppPreferences(LocalTempDb(context))

    fun createFetchAccessTokenLocalRepo(): AccessTokenInfoAdapter = AccessTokenInfoAdapter(AccessTokenSingletonModel)

    fun createAppUtil(appComponent: AppServices): ImageUrlHelper = ImageUrlHelper(appComponent.logDelegate)

    /** The content that keeps the banner hidden. */
    fun createBannerNotShowData(): EvnerenContent = EvnerenContent(null, null, VisibilityState.HIDE)
}
