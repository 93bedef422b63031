/*
 * Describes the start of a grant animation as one of two sealed event types, a general one and a
 * coins-only one, each carrying an APNG model, an AnimationControllerModel, a RatModel and an
 * AnalyticsService. Both subclasses hand-code equality, hashing and text output over those four
 * fields, so they behave like data classes while never equalling each other. Base-class getters
 * pull any field out through an exhaustive when, letting callers read an event without checking
 * which subclass it is.
 */
package jp.co.valvilio.cytevan.android.common.utils.pointinfocard.events

import androidx.annotation.Keep

import jp.co.valvilio.cytevan.android.common.utils.pointinfocard.animation.AnimationControllerModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.SoldeLiaAPNGModel

import cytevan.app.base.core.main.analytics.service.AnalyticsService
import cytevan.app.base.core.main.ui.home.pointinfocard.rat.RatModel

/**
 * Manages different states of Grant Animation.
 */
@Keep
sealed class SoldeLiaEvents {

    /**
     * All data required to correctly render grant animation.
     */
    class AnimationStarted(
        val soldeLiaApngModel: SoldeLiaAPNGModel,
        val animationControllerModel: AnimationControllerModel,
        val ratModel: RatModel,
        val analyticsService: AnalyticsService
    ) : SoldeLiaEvents() {

        /**
         * Checks identity first, then type, then each field in turn with its own equals; the first
         * mismatch returns false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A CoinAnimationStarted with identical fields still fails here, so the two event
            // kinds never compare equal.
            if (other !is AnimationStarted) return false
            if (soldeLiaApngModel != other.soldeLiaApngModel) return false
            if (animationControllerModel != other.animationControllerModel) return false
            if (ratModel != other.ratModel) return false
            if (analyticsService != other.analyticsService) return false
            return true
        }

        /**
         * Folds the four field hashes in the same order as equals with multiplier 31, so equal
         * events hash alike; field hashes 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810, and larger
         * values wrap on Int overflow.
         */
        override fun hashCode(): Int {
            var result = soldeLiaApngModel.hashCode()
            result = 31 * result + animationControllerModel.hashCode()
            result = 31 * result + ratModel.hashCode()
            result = 31 * result + analyticsService.hashCode()
            return result
        }

        override fun toString(): String {
            return "AnimationStarted(soldeLiaApngModel=$soldeLiaApngModel, " +
                "animationControllerModel=$animationControllerModel, ratModel=$ratModel, " +
                "analyticsService=$analyticsService)"
        }
    }

    /**
     * All data required to correctly render grant animation. For coins only.
     */
    class CoinAnimationStarted(
        val soldeLiaApngModel: SoldeLiaAPNGModel,
        val animationControllerModel: AnimationControllerModel,
        val ratModel: RatModel,
        val analyticsService: AnalyticsService
    ) : SoldeLiaEvents() {

        /**
         * Mirrors AnimationStarted's equality but requires a CoinAnimationStarted on the other
         * side.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CoinAnimationStarted) return false
            if (soldeLiaApngModel != other.soldeLiaApngModel) return false
            if (animationControllerModel != other.animationControllerModel) return false
            if (ratModel != other.ratModel) return false
            if (analyticsService != other.analyticsService) return false
            return true
        }

        override fun hashCode(): Int {
            var result = soldeLiaApngModel.hashCode()
            result = 31 * result + animationControllerModel.hashCode()
            result = 31 * result + ratModel.hashCode()
            result = 31 * result + analyticsService.hashCode()
            return result
        }

        override fun toString(): String {
            return "CoinAnimationStarted(soldeLiaApngModel=$soldeLiaApngModel, " +
                "animationControllerModel=$animationControllerModel, ratModel=$ratModel, " +
                "analyticsService=$analyticsService)"
        }
    }

    // Helper functions to retrieve individual properties.

    fun getAnimationController(): AnimationControllerModel {
        // No else branch: the sealed hierarchy makes this when exhaustive, so a new subclass will
        // not compile until every getter here handles it.
        return when (this) {
            is AnimationStarted -> animationControllerModel
            is CoinAnimationStarted -> animationControllerModel
        }
    }

    /**
     * Each getter returns the same-named field whichever subclass holds it.
     */
    fun getAnalytics(): AnalyticsService {
        return when (this) {
            is AnimationStarted -> analyticsService
            is CoinAnimationStarted -> analyticsService
        }
    }

    fun getSoldeLiaAPNGModels(): SoldeLiaAPNGModel {
        return when (this) {
            is AnimationStarted -> soldeLiaApngModel
            is CoinAnimationStarted -> soldeLiaApngModel
        }
    }

    fun getRatModels(): RatModel {
        return when (this) {
            is AnimationStarted -> ratModel
            is CoinAnimationStarted -> ratModel
        }
    }
}
