package jp.co.valvilio.api.slide.model.type;

/**
 * User's marital state
 */
public enum UserMaritalType {
    /** Undefined or none value */
    UNKNOWN(0),
    /** Unmarried */
    SINGLE(1),
    /** Married */
    MARRIED(2);

    private final int maritalType;

    private UserMaritalType(int value) {
        this.maritalType = value;
    }

    /**
     * Get marital type by value.
     * If no corresponding type is found, it returns UNKNOWN.
     * 
     * @param value Original value
     * @return User marital type
     */
    public static UserMaritalType of(int value) {
        // Only 1 and 2 map to a marital state. 0 and any other value return UNKNOWN.
        for (UserMaritalType type : UserMaritalType.values()) {
            if (type.maritalType == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.maritalType;
    }
}
