package com.valvilio.gap.ads.mission_core.usecase

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that sends the report for [reportId] through
 * [ActionExpiryChecker.reportModule].
 */
internal class ReportSubmitLambda(
    private val owner: ActionExpiryChecker,
    private val reportId: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused. The report is sent in the invoking coroutine through the
     * owner's report module.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.reportModule.sendPresentUiReport(reportId)
    }
}
