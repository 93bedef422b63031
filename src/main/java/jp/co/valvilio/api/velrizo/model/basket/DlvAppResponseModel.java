/*
 * Response that carries a ShopDeliveryAppointModel under the JSON key dlvAppInfo.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Response model for Dlv appointment.
 *
 */
public class DlvAppResponseModel implements Serializable,
		Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 68448164757173056L;
	/**
	 * This is left null when the response omits dlvAppInfo.
	 */
	@SerializedName("dlvAppInfo")
	protected ShopDeliveryAppointModel dlvAppInfo;
}
