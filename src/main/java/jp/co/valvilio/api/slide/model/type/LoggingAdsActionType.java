package jp.co.valvilio.api.slide.model.type;

/**
 * Ads action type
 */
public enum LoggingAdsActionType {
    /** Undefined action type */
    UNKNOWN(0),
    /** Impression action */
    IMPRESSION(2),
    /** Click action */
    CLICK(3),
    /** Engagement action */
    ENGAGEMENT(4);

    private final int actionType;

    private LoggingAdsActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Get action type by value.
     * 
     * @param value Original value
     * @return Ads action type
     */
    public static LoggingAdsActionType of(int value) {
        // No constant holds 1, so of(1) returns UNKNOWN, just as 0 and any other unlisted value
        // do.
        for (LoggingAdsActionType adActionType : LoggingAdsActionType.values()) {
            if (adActionType.actionType == value) {
                return adActionType;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.actionType;
    }
}
