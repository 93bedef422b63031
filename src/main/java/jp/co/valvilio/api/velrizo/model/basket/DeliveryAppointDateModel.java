/*
 * Delivery appointment date settings: a start day, a number of days, a time type, display flags,
 * and desktop and mobile explanation texts.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Model for Delivery Appoint Date.
 *
 */
public class DeliveryAppointDateModel implements
		Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -7178266483005558406L;
	/**
	 * These numeric fields are shorts; absent keys give 0, so an omitted value and an explicit 0
	 * look the same after parsing.
	 */
	@SerializedName("dlvableStartDay")
	protected short dlvableStartDay;
	@SerializedName("dlvableDays")
	protected short dlvableDays;
	@SerializedName("dlvAppTimeType")
	protected short dlvAppTimeType;
	@SerializedName("dispFlag")
	protected short dispFlag;
	@SerializedName("explan")
	protected String explan;
	@SerializedName("mobileExplan")
	protected String mobileExplan;
	@SerializedName("dispEntryColFlag")
	protected short dispEntryColFlag;
}
