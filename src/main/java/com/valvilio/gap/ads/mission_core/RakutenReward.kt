/*
 * Front door whose values all forward to the SDK singleton modules, so no state is kept here. Most
 * values can be read both as a property and as a get function, and both read the same module
 * field. Each API call looks up MissionModules on use, builds a lambda object from a dependency
 * bundle and the caller's callbacks, and launches it on the modules' coroutine scope, so it
 * returns before the result arrives; memberInfo hands its scheduling to the mission manager
 * instead.
 */
package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.MissionData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPointHistory
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.modules.LogActionLambda
import com.valvilio.gap.ads.mission_core.modules.ClaimRewardContext
import com.valvilio.gap.ads.mission_core.modules.ClaimRewardLambda
import com.valvilio.gap.ads.mission_core.modules.FetchMissionsLambda
import com.valvilio.gap.ads.mission_core.modules.MissionContext
import com.valvilio.gap.ads.mission_core.modules.MissionDependencies
import com.valvilio.gap.ads.mission_core.modules.MissionListLambda
import com.valvilio.gap.ads.mission_core.modules.MissionModules
import com.valvilio.gap.ads.mission_core.modules.PointHistoryDependencies
import com.valvilio.gap.ads.mission_core.modules.PointHistoryLambda
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import kotlinx.coroutines.launch

/**
 * The reward SDK's entry point for the app: the SDK's state, the member's tokens, and the
 * mission, point and claim calls, which run on the SDK's own coroutine scope.
 */
object RakutenReward {

    /**
     * The getter is renamed to status() for Java; under its default JVM name getStatus() it would
     * clash with the explicit getStatus() below.
     */
    @get:JvmName("status")
    val status: RakutenRewardSDKStatus
        get() = RewardSDKModule.status

    fun getStatus(): RakutenRewardSDKStatus = RewardSDKModule.status

    /**
     * Renamed accessors keep clear of getUser() and setUser(); all three ways read or write the
     * same RewardSDKModule.user.
     */
    @get:JvmName("user")
    @set:JvmName("user")
    var user: RakutenRewardUser
        get() = RewardSDKModule.user
        set(value) { RewardSDKModule.user = value }

    fun getUser(): RakutenRewardUser = RewardSDKModule.user

    fun setUser(user: RakutenRewardUser) {
        RewardSDKModule.user = user
    }

    @get:JvmName("token")
    val token: String
        get() = RewardSDKApiInfoModule.token

    fun getToken(): String = RewardSDKApiInfoModule.token

    @get:JvmName("appCode")
    val appCode: String
        get() = RewardSDKApiInfoModule.appCode

    fun getAppCode(): String = RewardSDKApiInfoModule.appCode

    @get:JvmName("version")
    val version: String
        get() = RewardSDKModule.VERSION

    fun getVersion(): String = RewardSDKModule.VERSION

    @get:JvmName("tokenType")
    val tokenType: RakutenRewardTokentype
        get() = RewardSDKModule.tokenType

    fun getTokenType(): RakutenRewardTokentype = RewardSDKModule.tokenType

    /**
     * Keeps the default getLastFailed and setLastFailed names, since no explicit functions share
     * them.
     */
    var lastFailed: RakutenRewardAPILastCalled?
        get() = RewardSDKModule.lastFailed
        set(value) { RewardSDKModule.lastFailed = value }

    val listeners: List<RakutenRewardListener>
        get() = RewardSDKModule.listeners

    fun addRakutenRewardListener(listener: RakutenRewardListener) = RewardSDKModule.addRakutenRewardListener(listener)

    fun removeRakutenRewardListener(listener: RakutenRewardListener) = RewardSDKModule.removeRakutenRewardListener(listener)

    /**
     * The three token setters share setAccessToken and differ only in the RakutenRewardTokentype
     * passed with the token.
     */
    fun setRIdToken(token: String) = RewardSDKModule.setAccessToken(token, RakutenRewardTokentype.RID)

    fun setRaeToken(token: String) = RewardSDKModule.setAccessToken(token, RakutenRewardTokentype.RAE)

    fun setRakutenAuthToken(token: String) = RewardSDKModule.setAccessToken(token, RakutenRewardTokentype.RAKUTEN_AUTH)

    fun clearAccessToken() = RewardSDKModule.clearAccessToken()

    /** The member's Rz cookie, set on the SDK's web views. */
    fun setRz(rz: String) {
        // Only caches the value in RewardSDKAdModule; this call sets no cookie itself.
        RewardSDKAdModule.cachedRz = rz
    }

    /** The member's Rp cookie, set on the SDK's web views. */
    fun setRp(rp: String) {
        RewardSDKAdModule.cachedRp = rp
    }

    /**
     * Looked up on every access rather than stored, so each call uses whatever MissionModules the
     * container holds at that moment.
     */
    private val modules: MissionModules
        get() = AppContainerHolder.getInstance().get(MissionModules::class.java)

    /**
     * The scope is read once and shared by the MissionContext and the launch, so the lambda and
     * its coroutine use the same scope; both callbacks default to null.
     */
    fun logAction(actionCode: String, onSuccess: (() -> Unit)? = null, onError: ((RakutenRewardAPIError) -> Unit)? = null) {
        val scope = modules.coroutineScope()
        val call = LogActionLambda(MissionContext(modules.dataModule(), scope), actionCode, onError, onSuccess)
        scope.launch { call() }
    }

    /**
     * Launches nothing here; fetchRewardUser decides how the fetch runs.
     */
    fun memberInfo(onSuccess: ((RakutenRewardUser) -> Unit)?, onFailed: ((RakutenRewardAPIError) -> Unit)?) =
        modules.missionManager().fetchRewardUser(onSuccess, onFailed)

    fun getMissions(onSuccess: (List<MissionData>) -> Unit, onError: ((RakutenRewardAPIError) -> Unit)? = null) {
        val scope = modules.coroutineScope()
        val call = MissionListLambda(MissionContext(modules.dataModule(), scope), onError, onSuccess)
        scope.launch { call() }
    }

    fun getPointHistory(onSuccess: (RakutenRewardPointHistory) -> Unit, onError: ((RakutenRewardAPIError) -> Unit)? = null) {
        val scope = modules.coroutineScope()
        val call = PointHistoryLambda(PointHistoryDependencies(modules.errorModuleLazy.value, scope), onError, onSuccess)
        // This lambda is called with the launching CoroutineScope, unlike LogActionLambda and
        // MissionListLambda, which take no argument.
        scope.launch { call(this) }
    }

    /**
     * Unclaimed achievements come through the claim module; onSuccess is required, onError
     * optional.
     */
    fun getUnclaimedItems(onSuccess: (List<MissionAchievementData>) -> Unit, onError: ((RakutenRewardAPIError) -> Unit)? = null) {
        val scope = modules.coroutineScope()
        val call = FetchMissionsLambda(MissionDependencies(modules.claimModule(), scope), onError, onSuccess)
        scope.launch { call(this) }
    }

    /**
     * Consent goes through ClaimRewardLambda with the achievement module; onSuccess gets a Boolean
     * and both callbacks may be null.
     */
    fun provideConsent(onSuccess: ((Boolean) -> Unit)?, onError: ((RakutenRewardAPIError) -> Unit)?) {
        val scope = modules.coroutineScope()
        val call = ClaimRewardLambda(ClaimRewardContext(modules.achievementModuleLazy.value, scope), onError, onSuccess)
        scope.launch { call() }
    }

    /**
     * Hands off to the activity module; no coroutine or network call is made here.
     */
    fun forceClaimClose() = RewardSDKActivityModule.forceClose()
}
