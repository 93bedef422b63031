/*
 * Point-use settings held as primitives: a long usePoint, plus usePointPriority and useType, each
 * 0 when absent.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class UsePointModel implements Serializable, Gsonable {

	private static final long serialVersionUID = 4453151957885014593L;

	/**
	 * A long, so values beyond the int range still fit.
	 */
	@SerializedName("usePoint")
	protected long usePoint;

	@SerializedName("usePointPriority")
	protected int usePointPriority;

	@SerializedName("useType")
	protected int useType;
	
}
