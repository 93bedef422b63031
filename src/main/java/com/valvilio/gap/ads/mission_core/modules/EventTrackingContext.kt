package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.modules.coroutine.EventTrackingModule
import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.data.EventItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

 /**
  * Shared by both send lambdas, which read only coroutineModule.
  */
 class EventTrackingContext(val coroutineModule: EventTrackingModule,val coroutineScope: CoroutineScope) {
     /** Sends one event on the SDK's scope, without waiting. */
     fun sendEvent(event: EventItem) {
         coroutineScope.launch { SendEventItemLambda(this@EventTrackingContext, event)() }
     }

     /** Sends a batch of events on the SDK's scope, without waiting. */
     fun sendEvents(events: Events) {
         coroutineScope.launch { SendEventsLambda(this@EventTrackingContext, events)() }
     }
 }
