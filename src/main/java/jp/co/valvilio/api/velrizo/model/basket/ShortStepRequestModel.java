/*
 * Request body with a single useAsuraku flag; the Boolean is null rather than false when the key
 * is absent.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShortStepRequestModel implements Serializable, Gsonable {

	private static final long serialVersionUID = -3778638744242353848L;

	@SerializedName("useAsuraku")
	protected Boolean useAsuraku;

}
