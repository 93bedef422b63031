/*
 * Groups a basket's coupon data for Gson: a point offset and discount totals as longs, an update
 * time, a coupon list and a separate list of rejected coupons.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Container Model for coupon.
 *
 */
public class CouponContainerModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -1811199899617994882L;
	@SerializedName("offsetPoint")
	protected long offsetPoint;
	@SerializedName("itemTotalDiscountValue")
	protected long itemTotalDiscountValue;
	@SerializedName("totalDiscountValue")
	protected long totalDiscountValue;
	/**
	 * couponListUpdateTime is a long rather than a date string, and reads as 0 when the key is
	 * missing.
	 */
	@SerializedName("couponListUpdateTime")
	protected long couponListUpdateTime;
	@SerializedName("couponList")
	protected List<CouponModel> couponList;
	/**
	 * Rejected coupons are kept apart from couponList, so either list can be null or empty
	 * independently of the other.
	 */
	@SerializedName("rejectedCouponList")
	protected List<CouponModel> rejectedCouponList;
}
