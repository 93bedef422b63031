/*
 * Declares the app-wide services as properties that one implementation supplies, plus default
 * members that return those same instances under other names. Only the eight core properties and
 * getInAppReviewUIService need an implementation. Every other member has a default body, and
 * analyticsTracker alone reads a static instance instead of a held service.
 */
package app.di2

import android.graphics.Color
import app.logging.LogDelegate
import app.pushhistory.AuthManager
import app.pushhistory.PushHistorySync
import app.pushhistory.RewardActionQueue
import app.rat.RatTracker
import app.settings.Settings
import app.tracking.Tracker
import inappreview.InAppReviewUIService
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

interface AppServices {
    val logService: LogDelegate

    val tracker: Tracker

    val rewardActionQueue: RewardActionQueue

    val imageLoader: ImageLoaderService

    val pushHistorySync: PushHistorySync

    val settings: Settings

    val cache: AuthManager

    val ratService: RatTracker

    fun getInAppReviewUIService(): InAppReviewUIService

    // The same services under the names their callers read.
    val loggerService: LogDelegate get() = logService
    val logDelegate: LogDelegate get() = logService
    fun loggerService(): LogDelegate = logService
    fun logger(): LogDelegate = logService
    val imageLoaderService: ImageLoaderService get() = imageLoader
    /**
     * The property analyticsService returns the RatTracker, while the function analyticsService()
     * returns the Tracker, so the two share a name but not a type.
     */
    val analyticsService: RatTracker get() = ratService
    fun analyticsService(): Tracker = tracker
    fun tracker(): Tracker = tracker
    fun ratTracker(): RatTracker = ratService
    /**
     * This reads analytics.AnalyticsTracker.instance, not any service held here.
     */
    fun analyticsTracker(): analytics.AnalyticsTracker = analytics.AnalyticsTracker.instance
    val oblaRiaService: AuthManager get() = cache
    val authManager: AuthManager get() = cache
    val rewardSdkService: RewardActionQueue get() = rewardActionQueue
    val sdkService: RewardActionQueue get() = rewardActionQueue
    val pnpService: PushHistorySync get() = pushHistorySync

    /** Builds the lazily made services now, so a screen reading them next finds them ready. */
    fun initialize() {
        // The list is thrown away and only the reads matter; they run in this order, so logService
        // is built before the others.
        listOf(logService, tracker, rewardActionQueue, imageLoader, pushHistorySync, settings, cache, ratService)
    }

    /** The splash background when its theme gives no usable colour. */
    fun getDefaultColor(): Int = Color.WHITE
}
