/*
 * Pairs the mission coroutine module with a scope, shared by LogActionLambda and
 * MissionListLambda.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.modules.coroutine.MissionCoroutines
import kotlinx.coroutines.CoroutineScope

 class MissionContext (val coroutineModule: MissionCoroutines,val coroutineScope: CoroutineScope)
