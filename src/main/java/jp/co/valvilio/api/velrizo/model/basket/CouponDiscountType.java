/*
 * Discount kinds. UNKNOWN is the fourth constant, not the first, so its ordinal() is 3.
 */
package jp.co.valvilio.api.velrizo.model.basket;

public enum CouponDiscountType {
	RATE, VALUE, PRESENT, UNKNOWN, FIX;
	
	public String value() {
		return name();
	}
	
	/**
	 * Uses an exact name match; any other input, null included, yields UNKNOWN.
	 */
	public static CouponDiscountType fromValue(String v) {
		for (CouponDiscountType i : values()) {
			if (i.name().equals(v)) {
				return i;
			}
		}
        return UNKNOWN;
	}
}
