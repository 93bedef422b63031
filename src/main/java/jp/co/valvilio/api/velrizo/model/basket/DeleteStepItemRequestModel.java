/*
 * Holds the item key strings of a step delete request under the JSON key itemKeyList.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 
 * Step Delete Request Model.
 *
 */
public class DeleteStepItemRequestModel implements
		Serializable, Gsonable {
	/**
	 * Changing this value makes previously Java-serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5400357205360920077L;
	@SerializedName("itemKeyList")
	protected List<String> itemKeyList;
}
