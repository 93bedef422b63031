/*
 * Deletes past invalid-action records through AuthUseCase's helper; login launches it when the
 * user name changes.
 */
package com.valvilio.gap.ads.mission_core.modules


class InvalidActionCleanup(
    private val deps: AuthUseCase,
) {
    suspend fun cleanup() {
        deps.invalidActionHelper.deletePastRecord()
    }
}
