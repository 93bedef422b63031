/*
 * One delivery method: a charge list id, display order, delivery id and name, availability type,
 * the dlvCmpny string, desktop and mobile explanations, and a list of LimitedModel entries.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Model for Delivery.
 *
 */
public class DeliveryModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 9218138010283359655L;
	/**
	 * shopChargeListId is a long while dlvId is an int; both read as 0 when missing.
	 */
	@SerializedName("shopChargeListId")
	protected long shopChargeListId;
	@SerializedName("dispOrder")
	protected int dispOrder;
	@SerializedName("dlvId")
	protected int dlvId;
	@SerializedName("dlvName")
	protected String dlvName;
	@SerializedName("availType")
	protected short availType;
	@SerializedName("dlvCmpny")
	protected String dlvCmpny;
	@SerializedName("explan")
	protected String explan;
	@SerializedName("mobileExplan")
	protected String mobileExplan;
	/**
	 * Gson binds this list only to the key limittedList as spelled, and without that key the list
	 * stays null.
	 */
	@SerializedName("limittedList")
	protected List<LimitedModel> limittedList;
}
