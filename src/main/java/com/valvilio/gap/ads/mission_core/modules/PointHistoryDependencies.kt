/*
 * Pairs the PointHistoryModule with a scope so PointHistoryLambda can take its module from one
 * object.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.modules.coroutine.PointHistoryModule
import kotlinx.coroutines.CoroutineScope

class PointHistoryDependencies(
    val coroutineModule: PointHistoryModule,
    val coroutineScope: CoroutineScope
)
