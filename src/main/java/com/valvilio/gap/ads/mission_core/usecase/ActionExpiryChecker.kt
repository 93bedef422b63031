package com.valvilio.gap.ads.mission_core.usecase

import com.valvilio.gap.ads.mission_core.database.data.InvalidAction
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import com.valvilio.gap.ads.mission_core.modules.coroutine.PresentUiModule
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Co-ordinates the "has action expired?" decision.
 */
class ActionExpiryChecker(
    val reportModule: PresentUiModule,
    val invalidActionHelper: InvalidActionHelper
) {

    /**
     * Looks up the cached invalid-action entry for [actionCode].
     * - No entry → true.
     * - No `invalidTill` → true.
     * - `invalidTill` in the past → true.
     * - `invalidTill` in the future → false.
     */
    suspend fun isActionExpired(actionCode: String): Boolean {
        // The lookup runs on the helper's own coroutine context, not the caller's.
        val record: InvalidAction? = withContext(invalidActionHelper.dispatcher) {
            invalidActionHelper.get(actionCode)
        }
        if (record == null) {
            return true
        }
        // An entry without invalidTill counts as expired, the same as having no entry.
        val till = record.invalidTill ?: return true
        // invalidTill is read as epoch milliseconds. after() is strict, so at the exact same
        // millisecond the action is not yet expired.
        return java.util.Calendar.getInstance().after(
            java.util.Calendar.getInstance().apply { timeInMillis = till }
        )
    }

}
