package jp.co.valvilio.api.slide.model.type;

/**
 * User's gender
 */
public enum UserGenderType {
    /** None or undefined gender */
    UNKNOWN(0),
    /** Male */
    MALE(1),
    /** Female */
    FEMALE(2);

    private final int gender;

    private UserGenderType(int gender) {
        this.gender = gender;
    }

    /**
     * Get gender by value.
     * If no corresponding gender is found, it returns UNKNOWN.
     * 
     * @param value
     *            Original value
     * @return User gender
     */
    public static UserGenderType of(int value) {
        // Only 1 and 2 map to a gender. 0 and any other value return UNKNOWN.
        for (UserGenderType userGender : UserGenderType.values()) {
            if (userGender.gender == value) {
                return userGender;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.gender;
    }
}
