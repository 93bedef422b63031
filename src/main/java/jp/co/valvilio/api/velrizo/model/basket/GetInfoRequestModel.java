/*
 * Info request that lists the string keys to look up under the key keyList.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Request model for Get information.
 *
 */
public class GetInfoRequestModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -7324683172848666955L;
	/**
	 * This is null when unset; under Gson's default settings a null list is omitted, while an
	 * empty one is written as [].
	 */
	@SerializedName("keyList")
	protected List<String> keyList;
}
