package jp.co.valvilio.api.slide.model.type;

/**
 * User's occupation
 */
public enum UserOccupationType {
    /** Undefined or none value */
    UNKNOWN(0),
    /** Sales */
    SALES(1),
    /** Engineer */
    ENGINEER(2),
    /** General affairs */
    GENERAL_AFFAIRS(3),
    /** Financial affairs */
    FINAICIAL_AFFAIRS(4),
    /** Planner */
    PLANNER(5),
    /** Clerical work */
    CLERICAL(6),
    /** Manager */
    MANAGER(7),
    /** Executive */
    EXECUTIVE(8),
    /** Government employee */
    GOV_EMPLOYEE(9),
    /** Teacher */
    TEACHER(10),
    /** Specialist */
    SPECIALIST(11),
    /** Independent business */
    INDEPENDENT_BUSINESS(12),
    /** Part-time worker */
    PART_TIMER(13),
    /** Contract employee */
    CONTRACT_EMPLOYEE(14),
    /** House person */
    HOUSEPERSON(15),
    /** Student */
    STUDENT(16),
    /** All other careers */
    OTHERS(17);

    /**
     * Values run 1 to 17 without gaps after UNKNOWN(0). OTHERS is a listed value, not the
     * fallback.
     */
    private final int occupation;

    private UserOccupationType(int value) {
        this.occupation = value;
    }

    /**
     * Get occupation type by value.
     * If no corresponding type is found, it returns UNKNOWN
     * 
     * @param value     Original value
     * @return Occupation type
     */
    public static UserOccupationType of(int value) {
        // Any value outside 0 to 17 returns UNKNOWN, not OTHERS.
        for (UserOccupationType userOccupation : UserOccupationType.values()) {
            if (userOccupation.occupation == value) {
                return userOccupation;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.occupation;
    }
}
