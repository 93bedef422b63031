/*
 * Builds the APNG drawables for the point info card animations and hands them to the main thread.
 * run() turns fixed dip sizes into pixels, creates one aura drawable, then fills a
 * DefaultSoldeLiaAPNGDTO according to the Answer flags in dto.soldeLiaControllerDTO. Depending on
 * the flags, that means coin and slot animations for high or low available points, or the aura
 * alone. Investment and future point auras each get a separate copy of the aura drawable. The
 * results are copied into a SoldeLiaAPNGModel and posted to the main executor, where the fragment
 * receives an AnimationStarted event.
 */
package soldelia

import android.content.Context
import androidx.core.content.ContextCompat
import app.home.soldelia.SoldeLiaDrawableFactory
import com.linecorp.apng.ApngDrawable
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.SoldeLiaUIServiceDTO
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.SoldeLiaAPNGModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.APNGScalePixelsDTO
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.DefaultSoldeLiaAPNGDTO
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.events.SoldeLiaEvents
import app.model.Answer

class SoldeLiaSetupCoroutine(
    private val dto: SoldeLiaUIServiceDTO,
    private val context: Context,
    private val tracker: SoldeLiaTracker
) {

    fun run() {

        // Sizes are in dip. Each is multiplied by displayMetrics.density and truncated by toInt():
        // for example, 170 dip at density 2.75 gives 467.5, stored as 467 pixels.
        val auraAnimWidthDip = 170f
        val auraAnimHeightDip = 108f
        val coinAnimWidthDip = 170f
        val coinAnimHeightDip = 108f
        val slotAnimWidthDip = 250f
        val slotAnimHeightDip = 120f

        val screenProperties = APNGScalePixelsDTO(
            auraAnimWidthDip.times(context.resources.displayMetrics.density).toInt(),
            auraAnimHeightDip.times(context.resources.displayMetrics.density).toInt(),
            coinAnimWidthDip.times(context.resources.displayMetrics.density).toInt(),
            coinAnimHeightDip.times(context.resources.displayMetrics.density).toInt(),
            slotAnimWidthDip.times(context.resources.displayMetrics.density).toInt(),
            slotAnimHeightDip.times(context.resources.displayMetrics.density).toInt()
        )

        val soldeLiaPNGDrawablesFactory = SoldeLiaDrawableFactory()

        val appComponent = dto.appComponent
        val soldeLiaControllerDTO = dto.soldeLiaControllerDTO
        // All five fields start null and only the branches below set them, so any animation whose
        // flag is not YES stays null.
        val defaultSoldeLiaAPNGDTO = DefaultSoldeLiaAPNGDTO(null, null, null, null, null)
        // Created once, whatever the flags say. The investment and future auras below copy it
        // through its constant state instead of sharing this instance.
        val auraDrawable = soldeLiaPNGDrawablesFactory.createApngDrawable(
            appComponent,
            context,
            R.raw.aura_twinkle,
            screenProperties.auraWidthPixel,
            screenProperties.auraHeightPixel
        )

        // The slot and coin flag wins: when it is YES, isAvailablePointsAuraShow is never checked,
        // even for ONLY_LAUNCH_ANIMATION or unlisted animation types.
        if (soldeLiaControllerDTO.isAvailablePointsSlotAndCoinAnimShow == Answer.YES) {
            when (soldeLiaControllerDTO.availablePointsAnimationType) {
                AnimationType.HIGH_AVAILABLE_POINTS_ANIMATION -> {
                    // The high and low branches differ only in the raw coin resource. Both then
                    // pass the aura drawable and the DTO to the factory's
                    // setSlotAndAuraAnimations.
                    defaultSoldeLiaAPNGDTO.coinAnimationAvailablePoint = soldeLiaPNGDrawablesFactory.createApngDrawable(
                        appComponent,
                        context,
                        R.raw.high_point_coin_anim,
                        screenProperties.coinWidthPixel,
                        screenProperties.coinHeightPixel
                    )
                    soldeLiaPNGDrawablesFactory.setSlotAndAuraAnimations(
                        appComponent, context, screenProperties, auraDrawable, defaultSoldeLiaAPNGDTO
                    )
                }
                AnimationType.LOW_AVAILABLE_POINTS_ANIMATION -> {
                    defaultSoldeLiaAPNGDTO.coinAnimationAvailablePoint = soldeLiaPNGDrawablesFactory.createApngDrawable(
                        appComponent,
                        context,
                        R.raw.low_point_coin_anim,
                        screenProperties.coinWidthPixel,
                        screenProperties.coinHeightPixel
                    )
                    soldeLiaPNGDrawablesFactory.setSlotAndAuraAnimations(
                        appComponent, context, screenProperties, auraDrawable, defaultSoldeLiaAPNGDTO
                    )
                }
                // Launch-only shows the available-points aura with no coin drawable.
                AnimationType.ONLY_LAUNCH_ANIMATION ->
                    soldeLiaPNGDrawablesFactory.setAuraAnimation(defaultSoldeLiaAPNGDTO, auraDrawable)
                else -> {
                    // Any other animation type explicitly nulls the three available-point fields,
                    // which are still null from construction.
                    defaultSoldeLiaAPNGDTO.slotAnimationAvailablePoint = null
                    defaultSoldeLiaAPNGDTO.coinAnimationAvailablePoint = null
                    defaultSoldeLiaAPNGDTO.auraAnimTotalPoint = null
                }
            }
        } else if (soldeLiaControllerDTO.isAvailablePointsAuraShow == Answer.YES) {
            soldeLiaPNGDrawablesFactory.setAuraAnimation(defaultSoldeLiaAPNGDTO, auraDrawable)
        }

        // Each aura gets its own copy of the aura drawable
        if (soldeLiaControllerDTO.isInvestmentPointsAuraShow == Answer.YES) {
            // as? yields null when auraDrawable is null or the copy is not an ApngDrawable,
            // leaving this aura hidden.
            defaultSoldeLiaAPNGDTO.auraAnimInvestPoint =
                auraDrawable?.constantState?.newDrawable() as? ApngDrawable
        }
        // Independent of the investment flag, so both auras can be set, each with its own copy.
        if (soldeLiaControllerDTO.isFuturePointsAuraShow == Answer.YES) {
            defaultSoldeLiaAPNGDTO.auraAnimFuturePoint =
                auraDrawable?.constantState?.newDrawable() as? ApngDrawable
        }

        // The model takes the DTO's current field values, so reassigning defaultSoldeLiaAPNGDTO
        // fields afterwards does not change it.
        val soldeLiaAPNGDTO = SoldeLiaAPNGModel(
            defaultSoldeLiaAPNGDTO.slotAnimationAvailablePoint,
            defaultSoldeLiaAPNGDTO.coinAnimationAvailablePoint,
            defaultSoldeLiaAPNGDTO.auraAnimTotalPoint,
            defaultSoldeLiaAPNGDTO.auraAnimInvestPoint,
            defaultSoldeLiaAPNGDTO.auraAnimFuturePoint
        )

        soldeLiaAPNGDTO.also {
            // The UI calls are queued on the main thread because run() is entered under
            // dto.dispatcher. run() returns without waiting for this block.
            ContextCompat.getMainExecutor(context).execute {
                // Without an available-point aura, the card's icon is made visible instead.
                if (it.auraAPNGAvailablePoint == null) {
                    dto.pointInfoCardUIService.setIconVisible(true)
                }
                // The event bundles the model with the controller DTO, rat model and the tracker's
                // analytics service, leaving the fragment to start the animations.
                dto.pointInfoCardFragment.eventsHandler(
                    SoldeLiaEvents.AnimationStarted(
                        it,
                        dto.soldeLiaControllerDTO,
                        dto.soldeLiaRatModel,
                        tracker.analyticsService
                    )
                )
            }
        }
    }

}
