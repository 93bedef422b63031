package jp.co.valvilio.api.slide.model.type;

/**
 * Car status
 */
public enum CarStatusType {
    /** None or undefined type */
    UNKNOWN(0),
    /** Not own */
    NOT_OWNED(1),
    /** Owned */
    OWNED(2);

    private final int status;

    private CarStatusType(int status) {
        this.status = status;
    }

    /**
     * Get car status by value.
     * When no corresponding status is found, it returns UNKNOWN.
     * 
     * @param value
     *            Original value
     * @return Car status
     */
    public static CarStatusType of(int value) {
        // UNKNOWN itself holds 0, so of(0) and any unlisted value both return UNKNOWN.
        for (CarStatusType type : CarStatusType.values()) {
            if (type.status == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.status;
    }
}
