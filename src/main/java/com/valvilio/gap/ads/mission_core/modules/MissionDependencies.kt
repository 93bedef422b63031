/*
 * Holds the UnclaimModule and scope together so FetchMissionsLambda can reach its module.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.modules.coroutine.UnclaimModule
import kotlinx.coroutines.CoroutineScope

class MissionDependencies(
    val coroutineModule: UnclaimModule,
    val coroutineScope: CoroutineScope
)
