/*
 * One selectable delivery time slot, made up of a name string and an int id.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Model for Delivery Appoint Time.
 *
 */
public class DeliveryAppointTimeModel implements
		Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -2495158853914354157L;
	@SerializedName("shopDlvAppTimeName")
	protected String shopDlvAppTimeName;
	/**
	 * This is a primitive int, so a slot without an id reads as 0.
	 */
	@SerializedName("shopDlvAppTimeId")
	protected int shopDlvAppTimeId;
}
