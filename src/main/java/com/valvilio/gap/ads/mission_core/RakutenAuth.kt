/*
 * Thin front over AuthModule for sign-in state, sign-out, the user name and the login screen's
 * result. Member info comes two ways: as callbacks from a coroutine launched on the mission
 * manager's scope, or as a suspend call returning a RewardApiResult. Both look up MissionModules
 * from AppContainerHolder on every call.
 */
package com.valvilio.gap.ads.mission_core

import android.content.Context
import android.content.Intent
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.listeners.LoginResultCallback
import com.valvilio.gap.ads.mission_core.listeners.LogoutResultCallback
import com.valvilio.gap.ads.mission_core.modules.AuthModule
import com.valvilio.gap.ads.mission_core.modules.AuthUserInfoLambda
import com.valvilio.gap.ads.mission_core.modules.MissionModules
import kotlinx.coroutines.launch

/** The SDK's own sign-in (web login with refresh tokens): state, sign-out and member info. */
object RakutenAuth {

    fun hasUserSignedIn(): Boolean = AuthModule.hasUserSignedIn()

    fun logout(callback: LogoutResultCallback) = AuthModule.logout(callback)

    fun getUserName(context: Context): String = AuthModule.getUserName(context)

    /** Result of the web login screen, turned into tokens. */
    fun handleActivityResult(data: Intent?, callback: LoginResultCallback) = AuthModule.handleActivityResult(data, callback)

    /**
     * The fetch runs on the mission manager's own coroutine scope, so this returns at once; both
     * callbacks go to AuthUserInfoLambda and either may be null.
     */
    fun getUserInfo(onSuccess: ((RakutenAuthUserInfo) -> Unit)?, onError: ((RakutenRewardAPIError) -> Unit)?) {
        val modules = AppContainerHolder.getInstance().get(MissionModules::class.java)
        val fetcher = modules.missionManager()
        fetcher.coroutineScope.launch { AuthUserInfoLambda(fetcher, onError, onSuccess)() }
    }

    /**
     * Suspend form of the same fetch: passes 0 to the coroutine module's fetchUserInfo and hands
     * back its Success or Failed rather than calling back.
     */
    suspend fun getUserInfo(): RewardApiResult<RakutenAuthUserInfo> =
        AppContainerHolder.getInstance().get(MissionModules::class.java).coroutineModule().fetchUserInfo(0)
}
