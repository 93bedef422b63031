/*
 * One page of a convenience store search: a total count, the page number, a return code and
 * message, and the stores found on that page.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Model for Convenience Search Result.
 */
public class ConvenienceSearchResultModel implements
		Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -587941902885092929L;
	@SerializedName("total")
	protected int total;
	@SerializedName("pageNo")
	protected int pageNo;
	@SerializedName("returnCode")
	protected String returnCode;
	@SerializedName("message")
	protected String message;
	/**
	 * Gson binds this list only to the key spelled covenienceStoreList, so a payload without that
	 * exact key leaves the list null.
	 */
	@SerializedName("covenienceStoreList")
	protected List<ConvenienceStoreModel> covenienceStoreList;
}
