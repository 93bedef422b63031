/*
 * Defines a closed set of three animation events, and each one carries an APNG model, a controller
 * DTO, a rat model and a RatTracker. Handlers receive a SoldeLiaEvents and either match on the
 * subtype to learn which stage happened or read the shared values through the four getters.
 * Because the class is sealed, each getter's when needs no else branch. Adding a subtype makes
 * each when fail to compile until it gets a branch.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.events

import androidx.annotation.Keep

import app.rat.RatTracker
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.SoldeLiaControllerDTO
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.SoldeLiaAPNGModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.SoldeLiaRatModel

/**
 * Every event carries the same four values, so the accessors below let callers read them without
 * checking which event arrived.
 */
@Keep
sealed class SoldeLiaEvents {

    /**
     * All four values are val, so an event cannot change after it is built, and equality compares
     * all four.
     */
    data class AnimationStarted(
        val soldeLiaApngModel: SoldeLiaAPNGModel,
        val soldeLiaControllerDTO: SoldeLiaControllerDTO,
        val ratModel: SoldeLiaRatModel,
        val analyticsService: RatTracker
    ) : SoldeLiaEvents() {
        /**
         * Lists the four fields after the subtype name, the same text a data class would print by
         * default.
         */
        override fun toString(): String {
            return "AnimationStarted(" +
                "soldeLiaApngModel=$soldeLiaApngModel, " +
                "soldeLiaControllerDTO=$soldeLiaControllerDTO, " +
                "ratModel=$ratModel, " +
                "analyticsService=$analyticsService)"
        }
    }

    data class CoinAnimationStarted(
        val soldeLiaApngModel: SoldeLiaAPNGModel,
        val soldeLiaControllerDTO: SoldeLiaControllerDTO,
        val ratModel: SoldeLiaRatModel,
        val analyticsService: RatTracker
    ) : SoldeLiaEvents() {
        override fun toString(): String {
            return "CoinAnimationStarted(" +
                "soldeLiaApngModel=$soldeLiaApngModel, " +
                "soldeLiaControllerDTO=$soldeLiaControllerDTO, " +
                "ratModel=$ratModel, " +
                "analyticsService=$analyticsService)"
        }
    }

    /**
     * The slot animation has played to its end (PointInfoCardFragment rebuilds every callback
     * event as this one); same fields again.
     */
    data class SlotAnimationFinished(
        val soldeLiaApngModel: SoldeLiaAPNGModel,
        val soldeLiaControllerDTO: SoldeLiaControllerDTO,
        val ratModel: SoldeLiaRatModel,
        val analyticsService: RatTracker
    ) : SoldeLiaEvents()

    /**
     * Each branch returns the field of the same name, so the result never depends on which event
     * arrived.
     */
    val soldeLiaAPNGModels: SoldeLiaAPNGModel
        get() = when (this) {
            is AnimationStarted -> soldeLiaApngModel
            is CoinAnimationStarted -> soldeLiaApngModel
            is SlotAnimationFinished -> soldeLiaApngModel
        }

    val animationControllerDTO: SoldeLiaControllerDTO
        get() = when (this) {
            is AnimationStarted -> soldeLiaControllerDTO
            is CoinAnimationStarted -> soldeLiaControllerDTO
            is SlotAnimationFinished -> soldeLiaControllerDTO
        }

    val ratModels: SoldeLiaRatModel
        get() = when (this) {
            is AnimationStarted -> ratModel
            is CoinAnimationStarted -> ratModel
            is SlotAnimationFinished -> ratModel
        }

    /**
     * Returns the tracker the event carries, so a handler can log with it without knowing the
     * subtype.
     */
    val analytics: RatTracker
        get() = when (this) {
            is AnimationStarted -> analyticsService
            is CoinAnimationStarted -> analyticsService
            is SlotAnimationFinished -> analyticsService
        }
}
