package jp.co.valvilio.api.slide.model.type;

/**
 * Coupon logging action type
 */
public enum LoggingCouponsActionType {
    /** Undefined type */
    UNKNOWN(0),
    /** Click action */
    CLICK(3);

    private final int actionType;

    private LoggingCouponsActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Get the action type by value.
     * 
     * @param value Original value
     * @return Coupon action type
     */
    public static LoggingCouponsActionType of(int value) {
        // Only 3 maps to CLICK. Every other value, 2 included, returns UNKNOWN.
        for (LoggingCouponsActionType couponsActionType : LoggingCouponsActionType.values()) {
            if (couponsActionType.actionType == value) {
                return couponsActionType;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.actionType;
    }
}
