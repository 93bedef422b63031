/*
 * Item scopes a coupon can target, with UNKNOWN as the fallback.
 */
package jp.co.valvilio.api.velrizo.model.basket;

/*
 * ENUM type for CouponItemType Model.
 *
 */
public enum CouponItemType {
	UNKNOWN, ITEM, ITEMS_AND, ITEMS_OR, ORDER, PRESENT, SERVICE;
	
	public String value() {
		return name();
	}
	
	/**
	 * Loops over values() comparing names exactly; an unmatched or null v returns UNKNOWN.
	 */
	public static CouponItemType fromValue(String v) {
		for (CouponItemType i : values()) {
			if (i.name().equals(v)) {
				return i;
			}
		}
        return UNKNOWN;
	}
}
