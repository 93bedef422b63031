package jp.co.valvilio.api.slide.model.type;

/**
 * Type of coupons
 */
public enum CouponType {
    /** Undefined type */
    UNKNOWN(-1),
    /** Rakuten Coupons */
    RACOUPON(1),
    /** Partner coupons */
    PARTNER(2),
    /** Other types */
    OTHER(99);

    private final int couponType;

    private CouponType(int couponType) {
        this.couponType = couponType;
    }

    /**
     * Get coupon type by value.
     * 
     * @param value Original value
     * @return Coupon type
     */
    public static CouponType of(int value) {
        // Values jump from 2 to 99. Anything else, such as 3, returns UNKNOWN rather than OTHER.
        for (CouponType type : CouponType.values()) {
            if (type.couponType == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return this.couponType;
    }
}
