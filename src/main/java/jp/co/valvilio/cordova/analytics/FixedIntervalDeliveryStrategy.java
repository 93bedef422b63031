/*
 * Scheduling strategy whose batching delay is the value it was built with, and that value never
 * changes afterwards.
 */
package jp.co.valvilio.cordova.analytics;

import com.valvilio.tech.mobile.analytics.SchedulingStrategy;

class FixedIntervalDeliveryStrategy extends SchedulingStrategy {
    private int delay;

    FixedIntervalDeliveryStrategy(int delay) {
        this.delay = delay;
    }

    @Override
    public int batchingDelay() {
        return delay;
    }
}
