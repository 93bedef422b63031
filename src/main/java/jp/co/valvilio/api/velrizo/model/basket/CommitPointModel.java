/*
 * Carries the result of committing points, read from and written to JSON through Gson: request and
 * response times as strings, a point id, and the used and remaining point amounts.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Commit Point Model.
 *
 */
public class CommitPointModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -5078423300073870616L;
	@SerializedName("reqTime")
	protected String reqTime;
	@SerializedName("pointId")
	protected String pointId;
	/**
	 * These are primitive ints, so a response without usedPoint or remainingPoint reads as 0
	 * rather than null.
	 */
	@SerializedName("usedPoint")
	protected int usedPoint;
	@SerializedName("remainingPoint")
	protected int remainingPoint;
	@SerializedName("resTime")
	protected String resTime;
}
