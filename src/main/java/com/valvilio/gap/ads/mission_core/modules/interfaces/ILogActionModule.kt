/*
 * Declares an action-code validity check answered via callback and a store for details of invalid
 * actions.
 */
package com.valvilio.gap.ads.mission_core.modules.interfaces

import com.valvilio.gap.ads.mission_core.api.model.InvalidActionDetail

interface ILogActionModule {
    fun isActionValid(actionCode: String, callback: ((isValid: Boolean) -> Unit))
    fun saveInvalidActionDetails(actionCode: String, invalidActionDetail: InvalidActionDetail)
}
