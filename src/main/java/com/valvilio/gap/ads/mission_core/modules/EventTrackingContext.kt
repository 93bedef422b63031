package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.modules.coroutine.EventTrackingModule
import kotlinx.coroutines.CoroutineScope

 /**
  * Shared by both send lambdas, which read only coroutineModule.
  */
 class EventTrackingContext(val coroutineModule: EventTrackingModule,val coroutineScope: CoroutineScope)
