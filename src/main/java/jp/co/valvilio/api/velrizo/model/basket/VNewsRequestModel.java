/*
 * Request with boxed rmailCheck and shopRatingCheck flags and a vnewsIdList; any of them may be
 * null when omitted, unlike the primitives in VNewsInfoModel.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class VNewsRequestModel implements Serializable, Gsonable {

	@SerializedName("rmailCheck")
	protected Boolean rmailCheck;

	@SerializedName("shopRatingCheck")
	protected Boolean shopRatingCheck;

	@SerializedName("vnewsIdList")
	protected List<Integer> vnewsIdList;

	private static final long serialVersionUID = -8768543223343077509L;

}
