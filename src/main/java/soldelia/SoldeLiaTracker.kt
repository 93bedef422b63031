/*
 * Holds the analytics tracker and factory used by the SoldeLia flow, a helper mapping
 * AnimationHistory to the string "true" or "false", an error logger and fixed error messages.
 */
package soldelia

import app.rat.RatTracker
import app.di2.AppServices
import factory.SoldeLiaFactory
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationHistory
import app.logging.LogErrorType
import app.viewmodel2.PointInfoViewModel

class SoldeLiaTracker(
    val analyticsService: RatTracker,
    val factory: SoldeLiaFactory
) {

    // Pure

    fun animationNotShownFlag(soldeLiaState: AnimationHistory) =
        if (soldeLiaState == AnimationHistory.ANIMATION_NOT_SHOWN) "true" else "false"

    // Impure (error logging)
    fun logError(msg: String, error: LogErrorType, appServices: AppServices, viewModel: PointInfoViewModel) {
        // Wraps msg in a new Exception so the log service records it under the given error type.
        appServices.logService.logException(
            Exception(msg),
            error
        )
    }

    val disabledStateErrorMessage = "Failed to decode grant animation state Disabled"
    val invisibleStateErrorMessage = "Failed to decode grant animation state Invisible"
    val emptyAnimationJsonMessage = "Grant animation JSON was empty"

}
