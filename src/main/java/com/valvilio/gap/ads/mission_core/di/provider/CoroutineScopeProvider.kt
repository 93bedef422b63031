package com.valvilio.gap.ads.mission_core.di.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive

internal class CoroutineScopeProvider : ModulesProvider {

    private var scope: CoroutineScope? = null

    /**
     * A cancelled scope is replaced. SupervisorJob keeps one failing child from cancelling its
     * siblings.
     */
    fun getScope(): CoroutineScope {
        // Recreate the scope when none exists yet or the current one is no longer active
        if (scope == null || !scope!!.isActive) {
            scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        }
        return scope!!
    }

    fun setScope(newScope: CoroutineScope) {
        // Re-setting the same scope leaves it unchanged.
        if (scope == newScope) return
        scope = newScope
    }
}
