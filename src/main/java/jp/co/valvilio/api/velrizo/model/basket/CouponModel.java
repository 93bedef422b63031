/*
 * Describes one coupon for Gson: code and name, discount, item and origin types, validity dates,
 * usage counters, discount amount and factor, targeted item ids, constraints and current use
 * status.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Model for coupon.
 *
 */
public class CouponModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -3373402501317679839L;
	@SerializedName("couponCode")
	protected String couponCode;
	@SerializedName("couponName")
	protected String couponName;
	@SerializedName("discountType")
	protected CouponDiscountType discountType;
	@SerializedName("itemType")
	protected CouponItemType itemType;
	@SerializedName("couponType")
	protected CouponCouponType couponType;
	/**
	 * The start and end dates are strings, so checking validity requires the caller to parse them.
	 */
	@SerializedName("couponStartDate")
	protected String couponStartDate;
	@SerializedName("couponEndDate")
	protected String couponEndDate;
	@SerializedName("combineFlag")
	protected boolean combineFlag;
	/**
	 * These four counters each read as 0 when their key is absent from the JSON.
	 */
	@SerializedName("usableCount")
	protected int usableCount;
	@SerializedName("memberUsableCount")
	protected int memberUsableCount;
	@SerializedName("couponUsableCount")
	protected int couponUsableCount;
	@SerializedName("useCount")
	protected int useCount;
	/**
	 * discountValue is a long while discountFactor is an int; both are 0 if omitted.
	 */
	@SerializedName("discountValue")
	protected long discountValue;
	@SerializedName("discountFactor")
	protected int discountFactor;
	/**
	 * Item ids are boxed Longs, so a JSON null inside the array becomes a null element.
	 */
	@SerializedName("targetItemList")
	protected List<Long> targetItemList;
	@SerializedName("constraintList")
	protected List<CouponConstraintModel> constraintList;
	@SerializedName("useStatus")
	protected CouponUseStatus useStatus;
}
