package com.valvilio.gap.ads.mission_core.modules.coroutine

/** Outcome of a token renewal. */
sealed class RefreshResult

object RenewSuccessResult : RefreshResult()

object RenewFailedResult : RefreshResult()
