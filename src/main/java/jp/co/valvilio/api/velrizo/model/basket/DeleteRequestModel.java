/*
 * Delete request scoped to one shop, carrying item key strings and ItemModel objects in two
 * separate lists.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Request model for Delete.
 *
 */
public class DeleteRequestModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 6866980358261749326L;
	/**
	 * shopId is a primitive long, so an omitted key gives 0 and either list may be null.
	 */
	@SerializedName("shopId")
	protected long shopId;
	@SerializedName("itemKeyList")
	protected List<String> itemKeyList;
	@SerializedName("itemModelList")
	protected List<ItemModel> itemModelList;
}
