/*
 * Holds the SDK's shared dependencies: provider modules keyed by class name, and a preference
 * store built from the given context on first use.
 */
package com.valvilio.gap.ads.mission_core.di

import android.content.Context

import androidx.annotation.RestrictTo

import com.valvilio.gap.ads.mission_core.di.provider.ModulesProvider
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.helpers.preference.PreferenceHelper

import kotlin.Lazy

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class AppContainer internal constructor(
    val context: Context,
    private val providers: LinkedHashMap<String, ModulesProvider>,
) {
    private val preferenceHelper: Lazy<IPreference> = lazy { PreferenceHelper(context) }

    internal fun getPreferenceHelper(): IPreference {
        return preferenceHelper.value
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T : ModulesProvider> getProvider(clazz: Class<T>): T {
        // Failing here names the missing class, instead of returning null cast to T.
        if (clazz.name !in providers) {
            throw IllegalStateException("$clazz is not added to AppContainer yet.")
        }
        // The cast is unchecked, so each key must map to an instance of the class with that name.
        return providers[clazz.name] as T
    }
}
