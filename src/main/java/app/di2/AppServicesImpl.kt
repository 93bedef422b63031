/*
 * Supplies every service as a lazy property, built on its first read and then reused. Kotlin's
 * default lazy mode is synchronized, so each one is built only once even when threads race. The
 * Application passed in is captured by the lambdas that need a context. logService is passed into
 * tracker and ratService, so reading either of them builds logService first.
 */
package app.di2

import android.app.Application
import android.content.Context
import app.logging.CrashlyticsLogService
import app.logging.LogDelegate
import app.pushhistory.AuthManager
import app.pushhistory.PushHistorySync
import app.pushhistory.RewardActionQueue
import app.rat.RatEventClientImpl
import app.rat.RatTrackerImpl
import app.settings.Settings
import app.tracking.Tracker
import inappreview.InAppReviewUIService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

internal class AppServicesImpl(context: Application) : AppServices {
    override val logService: LogDelegate by lazy {
        LogDelegate(
            CrashlyticsLogService(
                FirebaseCrashlytics.getInstance()
            )
        )
    }

    override val tracker: Tracker by lazy { Tracker(logService) }

    /**
     * Reading rewardActionQueue first also builds logService and ratService, since it is constructed with
     * both.
     */
    override val rewardActionQueue: RewardActionQueue by lazy {
        RewardActionQueue(context = context, loggerService = logService, analyticService = ratService)
    }

    override val imageLoader: ImageLoaderService by lazy {
        ImageLoaderService()
    }

    override val pushHistorySync: PushHistorySync by lazy {
        val preferencesFileName = "Rakuten Point Club"
        // MODE_PRIVATE keeps the file readable only by this app, and getSharedPreferences returns
        // the same instance for the same name.
        val preferences =
            context.getSharedPreferences(
                preferencesFileName,
                Context.MODE_PRIVATE
            )
        PushHistorySync(
            sharedPref = preferences,
            appContext = context
        )
    }

    override val settings: Settings by lazy {
        Settings()
    }

    override val cache: AuthManager by lazy {
        // AuthManager is handed Dispatchers.IO as the dispatcher for its coroutine work.
        AuthManager(context, Dispatchers.IO)
    }

    /**
     * The override narrows the declared type to RatTrackerImpl, which Kotlin allows for a val.
     * Code holding AppServicesImpl directly can therefore also call toJsonObject and
     * createPagePayload.
     */
    override val ratService: RatTrackerImpl by lazy {
        RatTrackerImpl(ratService = RatEventClientImpl(), logService = logService)
    }

    /**
     * This is private, so callers reach it only through getInAppReviewUIService.
     */
    private val reviewUIService by lazy { InAppReviewUIService() }

    override fun getInAppReviewUIService(): InAppReviewUIService = reviewUIService
}
