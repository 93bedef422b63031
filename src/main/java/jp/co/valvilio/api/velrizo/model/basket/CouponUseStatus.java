/*
 * Coupon use states: USE and USABLE, followed by a set of ERROR_ reasons.
 */
package jp.co.valvilio.api.velrizo.model.basket;

public enum CouponUseStatus {
	USE, USABLE, ERROR_EXPIRATION,
	ERROR_ALREADY_APPLIED_CANT_COMBINE_COUPON,
	ERROR_ALREADY_APPLIED_SOME_COUPON,
	ERROR_ALREADY_APPLIED_ITEM,
	ERROR_ALREADY_APPLIED_ORDER,
	ERROR_CONSTRAINT_AMOUNT,
	ERROR_CONSTRAINT_UNITS,
	ERROR_MULTI_PACKAGE,
	ERROR_POSTAGE_FREE,
	ERROR_POSTAGE_INCERTITUDE,
	ERROR_ALREADY_APPLIED_POSTAGE,
	ERROR_ALREADY_APPLIED_MAX,
	ERROR_TOTAL_REMAINS_ZERO,
	ERROR_ITEM_REMAINS_ZERO,
	ERROR_DISCOUNT_VALUE_ZERO;


	public String value() {
		return name();
	}

	/**
	 * This delegates to valueOf, so unlike the other coupon enums an unknown name throws
	 * IllegalArgumentException and null throws NullPointerException.
	 */
	public static CouponUseStatus fromValue(String v) {
		return valueOf(v);
	}
}
