package jp.co.valvilio.api.slide.model.type;

/**
 * The status of user
 */
public enum UserStatus {
    /** None or undefined type */
    NOT_REGISTERED(0),
    /** SMS verification success */
    SMS_VERIFY_OK(1),
    /** Registered */
    REGISTERED(2),
    /** On black list */
    BLACKLIST(99);

    private final int status;

    private UserStatus(int status) {
        this.status = status;
    }

    /**
     * Get status by value.
     * If no corresponding status is found, it returns NOT_REGISTERED.
     * 
     * @param value Original value
     * @return Current status of user 
     */
    public static UserStatus of(int value) {
        // There is no UNKNOWN constant: unlisted values fall back to NOT_REGISTERED. An
        // unrecognised status is therefore treated as unregistered, never as blacklisted.
        for (UserStatus userStatus : UserStatus.values()) {
            if (userStatus.status == value) {
                return userStatus;
            }
        }
        return NOT_REGISTERED;
    }

    public int value() {
        return this.status;
    }
}
