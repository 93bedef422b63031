/*
 * One constraint on a coupon: a CouponConstraintType that says what is limited, plus an integer
 * start and end that bound it.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Model for coupon constraint.
 *
 */
public class CouponConstraintModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 9199144811684180803L;
	@SerializedName("type")
	protected CouponConstraintType type;
	/**
	 * Both bounds read as 0 when absent, and nothing here checks that start is at or below end.
	 */
	@SerializedName("start")
	protected int start;
	@SerializedName("end")
	protected int end;
}
