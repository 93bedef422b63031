/*
 * The same three keys as UsePointModel, but boxed so each may be null, plus the shopId inherited
 * from ShopRequestModel.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class UsePointRequestModel extends ShopRequestModel implements Serializable, Gsonable {

	private static final long serialVersionUID = 8756753257966381732L;

	@SerializedName("usePoint")
	protected Long usePoint;

	@SerializedName("usePointPriority")
	protected Integer usePointPriority;

	@SerializedName("useType")
	protected Integer useType;

}
