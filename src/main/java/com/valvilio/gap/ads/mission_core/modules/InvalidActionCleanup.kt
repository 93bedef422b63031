package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.database.helpers.DeleteAllInvalidActions
import kotlinx.coroutines.withContext

class InvalidActionCleanup(
    private val deps: AuthUseCase,
) {
    suspend fun cleanup() {
        // Suspends until the deletion finishes on the helper's own dispatcher.
        withContext(deps.invalidActionHelper.dispatcher, DeleteAllInvalidActions(deps.invalidActionHelper))
    }
}
