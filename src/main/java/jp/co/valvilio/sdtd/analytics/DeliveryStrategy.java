package jp.co.valvilio.sdtd.analytics;

public abstract class DeliveryStrategy {
    /**
     * Deliver the data as soon as is possible.
     */
    static final DeliveryStrategy NO_DELAY = DeliveryStrategy.fromDelaySeconds(0);

    /**
     * Deliver the data a maximum of 1 minute from now.
     */
    static final DeliveryStrategy DEFAULT = DeliveryStrategy.fromDelaySeconds(60);

    static DeliveryStrategy fromDelaySeconds(final int delaySeconds) {
        return new DeliveryStrategy() {
            @Override
            public int getDelaySeconds() {
                return delaySeconds;
            }
        };
    }

    public abstract int getDelaySeconds();

    /**
     * Keeps the delay within 0 to 60 seconds: -5 becomes 0, 90 becomes 60, 30 stays 30.
     */
    int getClampedDelaySeconds() {
        return Math.min(Math.max(0, getDelaySeconds()), 60);
    }
}
