/*
 * Request body with one Boolean useAsuraku, which is null rather than false when the JSON leaves
 * it out.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class UseAsurakuRequestModel implements Serializable, Gsonable {

	private static final long serialVersionUID = -9015031961896249084L;

	@SerializedName("useAsuraku")
	protected Boolean useAsuraku;
}
