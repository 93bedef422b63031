/*
 * Coupon origin types; unrecognised input maps to UNKNOWN.
 */
package jp.co.valvilio.api.velrizo.model.basket;

/*
 * ENUM type for CouponCouponType Model.
 *
 */
public enum CouponCouponType {
	UNKNOWN, RAKUTEN, MAKER, SHOP;
	
	public String value() {
		return name();
	}
	
	/**
	 * Names are compared exactly, so null, lowercase or unlisted strings all return UNKNOWN.
	 */
	public static CouponCouponType fromValue(String v) {
		for (CouponCouponType i : values()) {
			if (i.name().equals(v)) {
				return i;
			}
		}
        return UNKNOWN;
	}
}
