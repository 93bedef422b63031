package com.valvilio.gap.ads.mission_core.helpers

import java.util.concurrent.atomic.AtomicInteger

/** Counts the SDK's running background calls, so a test can wait until none is left. */
object EspressoIdlingResource {
    private val counter = AtomicInteger(0)

    @JvmStatic
    fun increment() {
        counter.incrementAndGet()
    }

    @JvmStatic
    fun decrement() {
        counter.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    @JvmStatic
    fun isIdleNow(): Boolean = counter.get() == 0
}
