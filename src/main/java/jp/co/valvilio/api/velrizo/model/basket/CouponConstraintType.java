/*
 * Kinds of coupon constraint, with UNKNOWN as the fallback value.
 */
package jp.co.valvilio.api.velrizo.model.basket;

/**
 * ENUM type for CouponConstraintType Model.
 *
 */
public enum CouponConstraintType {
	UNKNOWN, DEVICE, SELLTYPE, AMOUNT, UNITS;
	
	public String value() {
		return name();
	}
	
	/**
	 * Matches v against constant names exactly and case-sensitively, so null or an unmatched value
	 * such as "device" returns UNKNOWN instead of throwing.
	 */
	public static CouponConstraintType fromValue(String v) {
		for (CouponConstraintType i : values()) {
			if (i.name().equals(v)) {
				return i;
			}
		}
        return UNKNOWN;
	}
}
