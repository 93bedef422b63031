package jp.co.valvilio.api.slide.model.type;

/**
 * Enum class for coupon viewing type
 */
public enum CouponViewingType {
    /** Undefined type */
    UNKNOWN(-1),
    /** FullScreen viewing type */
    FULLSCREEN(1),
    /** Browser_LandingPage viewing type */
    BROWSER_LANDING_PAGE(2),
    /** Specification of viewing type */
    SPECIFICATION(3);

    /**
     * Not final, but only the constructor assigns it here.
     */
    private int viewingType;

    private CouponViewingType(int viewingType) {
        this.viewingType = viewingType;
    }

    /**
     * Get coupon viewing type by value.
     * 
     * @param value Original value
     * @return Coupon viewing type
     */
    public static CouponViewingType of(int value) {
        // Matches on the value. 0 and other unlisted values return UNKNOWN instead of throwing.
        for (CouponViewingType cvt : CouponViewingType.values()) {
            if (cvt.viewingType == value) {
                return cvt;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.viewingType;
    }
}
