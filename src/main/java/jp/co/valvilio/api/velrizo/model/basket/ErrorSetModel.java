/*
 * Deprecated model that adds a result message and a BasketApiError to the fields it inherits from
 * ServerModel; Gson includes inherited fields when serializing.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 *
 * @deprecated
 */
@Deprecated
public class ErrorSetModel extends ServerModel implements Serializable,
		Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("resultMessage")
	protected String resultMessage;
	@SerializedName("error")
	protected BasketApiError error;
}
