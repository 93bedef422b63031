/*
 * Flushes the view model's pending events each time the observed lifecycle pauses, once this
 * observer is added to a LifecycleOwner's lifecycle.
 */
package com.valvilio.gap.ads.mission_ui.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.valvilio.gap.ads.mission_ui.viewmodel.EventTrackingViewModel

class EventTrackingObserver(
  private val viewModel: EventTrackingViewModel,
) : LifecycleObserver {
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause(owner: LifecycleOwner) {
    viewModel.flushEvents()
  }
}
