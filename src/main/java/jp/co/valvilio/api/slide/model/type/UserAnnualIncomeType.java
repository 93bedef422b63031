package jp.co.valvilio.api.slide.model.type;

/**
 * User annual income type
 */
public enum UserAnnualIncomeType {
    /** None or undefined type */
    UNKNOWN(0),
    /** Less than 4 million yen */
    LESS_THAN_4M(1),
    /** Less than 6 million yen */
    LESS_THAN_6M(2),
    /** Less than 8 million yen */
    LESS_THAN_8M(3),
    /** Less than 10 million yen */
    LESS_THAN_10M(4),
    /** Less than 12 million yen */
    LESS_THAN_12M(5),
    /** Less than 15 million yen */
    LESS_THAN_15M(6),
    /** More than 15 million yen */
    MORE_THAN_15M(7);

    /**
     * Values 1 to 7 follow bracket order, so a higher value means a higher income band. 0 is
     * UNKNOWN.
     */
    private final int incomeType;

    private UserAnnualIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }

    /**
     * Get annual income type based on original value.
     * If no corresponding type is found, it returns UNKNOWN.
     * 
     * @param value Original value
     * @return Principal user income type
     */
    public static UserAnnualIncomeType of(int value) {
        // Matches on the value, not the ordinal. Values outside 0 to 7 return UNKNOWN.
        for (UserAnnualIncomeType userAnnualIncome : UserAnnualIncomeType.values()) {
            if (userAnnualIncome.incomeType == value) {
                return userAnnualIncome;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.incomeType;
    }
}
