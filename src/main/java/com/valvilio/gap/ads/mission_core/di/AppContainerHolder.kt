/*
 * Keeps the single AppContainer in a top-level lateinit property and exposes it through a
 * singleton. Every lookup reads that property when called, so it throws until the property is
 * assigned.
 */
package com.valvilio.gap.ads.mission_core.di

import android.annotation.SuppressLint

import androidx.annotation.RestrictTo

import com.valvilio.gap.ads.mission_core.di.provider.ModulesProvider
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException, which the URL
 * builders in RakutenRewardConst catch.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@SuppressLint("StaticFieldLeak")
internal lateinit var appContainer: AppContainer

/**
 * The SDK's access point to its container: the providers and the preference store that
 * RakutenRewardLifecycle.onCreate put in [appContainer].
 */
internal object AppContainerHolder {

    @JvmStatic
    fun getInstance(): AppContainerHolder = this

    @get:JvmName("holder")
    val instance: AppContainerHolder
        get() = this

    val appContainer: AppContainerHolder
        get() = this

    /**
     * The name is fully qualified because this object's own appContainer property, which returns
     * the holder, shadows the top-level one.
     */
    fun <T : ModulesProvider> get(clazz: Class<T>): T = com.valvilio.gap.ads.mission_core.di.appContainer.getProvider(clazz)

    fun <T : ModulesProvider> resolve(clazz: Class<T>): T = get(clazz)

    fun getPreference(): IPreference = com.valvilio.gap.ads.mission_core.di.appContainer.getPreferenceHelper()

}
