/*
 * Sets the point-display animation flags on a DefaultAnimationControllerModel and wires the
 * navigation drawer's menu items to click listeners. The apply methods only write model fields:
 * applyAnimation reads types from a PointTypeSoldeLia, clears or hides the matching flags and then
 * makes the display visible, while setAnimationState sets a state and clears every flag. Every
 * member is open, so a subclass can replace any step.
 */
package app.di

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.analytics.LocalAppPreferences
import app.model.Answer
import app.model.Answer.NO
import app.pushhistory.AuthManager
import io.reactivex.disposables.CompositeDisposable
import app.storage.LocalTempDb
import java.util.Objects
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.welvarix.WelvaRixApiDTO
import jp.co.valvilio.cytevan.android.model.pointinfo.PointTypeSoldeLia
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationState
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationState.VISIBLE
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType.NO_ANIMATION
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType.ONLY_LAUNCH_ANIMATION
import jp.co.valvilio.cytevan.android.model.welvarix.SbcInfoModel
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams
import jp.co.valvilio.cytevan.android.view.uiservice.home.pointinfo.animation.DefaultAnimationControllerModel
import sd.AccountMenuClickListener
import sd.InfoMenuClickListener
import sd.InterestMenuClickListener
import sd.PoiMenuClickListener
import ixlenor.SbcCardApi
import ixlenor.SbcCardRepository
import cache.AccessTokenCacheSource

open class PointAnimationController {
    /**
     * Throws a NullPointerException with the message below when activity is null, and a
     * ClassCastException if the application context is not a CyteVanApplication.
     */
    open fun getAuthManager(activity: Activity?): AuthManager {
        val application = if (activity == null) null else activity.applicationContext
        Objects.requireNonNull<Any>(application,
                "null cannot be cast to non-null type jp.co.valvilio.cytevan.android.common.application.CyteVanApplication")
        return (application as CyteVanApplication).appComponent.authManager
    }

    /**
     * Each call wraps a new LocalTempDb, so two calls give two separate preference objects.
     */
    open fun createLocalAppPreferences(context: Context): LocalAppPreferences {
        return LocalAppPreferences(LocalTempDb(context))
    }

    open fun createWelvaRixApi(accessToken: String,
                             disposable: CompositeDisposable,
                             welvaRixData: MutableLiveData<SbcInfoModel>,
                             isError: MutableLiveData<Throwable>): WelvaRixApiDTO {
        // The repository's service comes from ApiFactory; the string argument only appears in the
        // exception message if creation returns null.
        return WelvaRixApiDTO(accessToken,
                disposable,
                SbcCardRepository(ApiFactory.create(SbcCardApi::class.java, "RetrofitClient.getRetrof…te(WelvaRixApi::class.java)")),
                AccessTokenCacheSource(),
                welvaRixData,
                isError)
    }

    /**
     * Hides the available-points animation: the three answers become NO and the type becomes
     * NO_ANIMATION, while investment, future and visibility fields keep their values.
     */
    open fun resetAnimation(model: DefaultAnimationControllerModel) {
        applyAvailablePoints(NO, NO, NO_ANIMATION, NO, model)
    }

    open fun applyAvailablePoints(showAnyAnimation: Answer,
                                  slotAndCoinShow: Answer,
                                  type: AnimationType,
                                  auraShow: Answer,
                                  model: DefaultAnimationControllerModel) {
        model.isShowAnyAnimation = showAnyAnimation
        model.isAvailablePointsSlotAndCoinAnimShow = slotAndCoinShow
        model.availablePointsAnimationType = type
        model.isAvailablePointsAuraShow = auraShow
    }

    open fun applyInvestmentPoints(animationType: String?, model: DefaultAnimationControllerModel) {
        // Only an exact match with ONLY_LAUNCH_ANIMATION's type hides the aura; any other string,
        // or null, leaves the flag unchanged.
        if (ONLY_LAUNCH_ANIMATION.type == animationType) {
            model.isInvestmentPointsAuraShow = NO
        }
    }

    open fun applyFuturePoints(animationType: String?, model: DefaultAnimationControllerModel) {
        if (ONLY_LAUNCH_ANIMATION.type == animationType) {
            model.isFuturePointsAuraShow = NO
        }
    }

    /**
     * Unlike applyAnimation, this sets the given state and then clears all six animation flags, so
     * no animation survives a state change.
     */
    open fun setAnimationState(state: AnimationState, model: DefaultAnimationControllerModel) {
        model.visibleState = state

        model.isShowAnyAnimation = NO
        model.isAvailablePointsSlotAndCoinAnimShow = NO
        model.availablePointsAnimationType = NO_ANIMATION
        model.isAvailablePointsAuraShow = NO

        model.isInvestmentPointsAuraShow = NO
        model.isFuturePointsAuraShow = NO
    }

    /**
     * Example: an available type "X", an investment type equal to ONLY_LAUNCH_ANIMATION.type and
     * no future points leave the available flags at NO, the investment aura at NO, the future aura
     * untouched, and the state VISIBLE.
     */
    open fun applyAnimation(animation: PointTypeSoldeLia?, model: DefaultAnimationControllerModel) {
        val availablePoints = animation?.availablePoints
        // Any non-null type resets the available-points flags, whatever its value.
        if (availablePoints != null && availablePoints.animationType != null) {
            resetAnimation(model)
        }

        val investmentPoints = animation?.investmentPoints
        if (investmentPoints != null) {
            val investmentAnimationType = investmentPoints.animationType
            if (investmentAnimationType != null) {
                applyInvestmentPoints(investmentAnimationType, model)
            }
        }
        val futurePoints = animation?.futureGrantedPoints
        if (futurePoints != null) {
            val futureAnimationType = futurePoints.animationType
            if (futureAnimationType != null) {
                applyFuturePoints(futureAnimationType, model)
            }
        }
        // Runs even when animation is null, so the display becomes visible with whatever flags the
        // model already held.
        model.visibleState = VISIBLE
    }

    open fun bindFirstNavItem(params: NavigationDrawerParams) {
        // Each bind method attaches one menu listener, built from the same params and 0, to one
        // text view of the drawer item binding.
        params.navBarItemBinding.rateText.setOnClickListener(InfoMenuClickListener(params, 0))
    }

    open fun bindSecondNavItem(params: NavigationDrawerParams) {
        params.navBarItemBinding.nameText.setOnClickListener(PoiMenuClickListener(params, 0))
    }

    open fun bindThirdNavItem(params: NavigationDrawerParams) {
        params.navBarItemBinding.balanceText.setOnClickListener(InterestMenuClickListener(params, 0))
    }

    open fun bindFourthNavItem(params: NavigationDrawerParams) {
        params.navBarItemBinding.periodText.setOnClickListener(AccountMenuClickListener(params, 0))
    }

    companion object {
        /**
         * True only on the thread whose looper is the main looper; a thread with no looper gets
         * null from myLooper and so gets false.
         */
        @JvmStatic
        val isMainThread: Boolean
            get() = Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Binds the four items in order; because the bind methods are open, a subclass override runs
     * here before that subclass's own properties are initialized.
     */
    constructor(params: NavigationDrawerParams) {
        bindFirstNavItem(params)
        bindSecondNavItem(params)
        bindThirdNavItem(params)
        bindFourthNavItem(params)
    }

    constructor(variant: Int) {
        if (variant != 1) {
            return
        }
    }
}
