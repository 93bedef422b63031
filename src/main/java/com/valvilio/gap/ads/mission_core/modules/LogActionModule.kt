/*
 * Tracks action codes flagged as invalid and answers, without blocking, whether one may be used.
 * Each method starts a new coroutine on the injected dispatcher, which is IO by default, and does
 * its storage work through InvalidActionHelper.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.api.model.InvalidActionDetail
import com.valvilio.gap.ads.mission_core.database.data.InvalidAction
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import com.valvilio.gap.ads.mission_core.modules.interfaces.ILogActionModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LogActionModule(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO) :
    ILogActionModule {
    override fun isActionValid(actionCode: String, callback: (Boolean) -> Unit) {
        CoroutineScope(defaultDispatcher).launch {
            val invalidActionDetails = InvalidActionHelper.getInvalidActionDetails(actionCode)
            // A code with no stored record was never flagged, so it counts as valid.
            val isValid = invalidActionDetails?.isActionValid() ?: true
            // Runs on the dispatcher's thread, not the caller's.
            callback(isValid)
        }
    }

    override fun saveInvalidActionDetails(
        actionCode: String,
        invalidActionDetail: InvalidActionDetail?
    ) {
        invalidActionDetail?.apply {
            // Only entries the server marks invalid are stored. A null detail or a false flag
            // writes nothing.
            if (invalidAction) {
                val invalidAction = InvalidAction(
                    actionCode,
                    invalidTill
                )
                CoroutineScope(defaultDispatcher).launch {
                    InvalidActionHelper.addInvalidAction(invalidAction)
                }
            }
        }
    }
}
