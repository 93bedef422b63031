/*
 * Response that wraps the list of DeliveryModel entries under the JSON key deliveryModelList.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Response Model for Delivery.
 * 
 */
public class DeliveryResponseModel implements Serializable,
		Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 4082649924784906961L;
	/**
	 * This is null when the key is absent, which callers must tell apart from an empty list.
	 */
	@SerializedName("deliveryModelList")
	protected List<DeliveryModel> deliveryModelList;
	
}
