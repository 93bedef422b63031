package com.valvilio.tech.mobile.analytics;

import analytics.Counted;

/**
 * A batching schedule for the RAT delivery: batched events go out batchingDelay() seconds after a
 * change of strategy.
 */
public abstract class SchedulingStrategy extends Counted {
    public abstract int batchingDelay();

    @Override
    public int count() {
        return batchingDelay();
    }
}
