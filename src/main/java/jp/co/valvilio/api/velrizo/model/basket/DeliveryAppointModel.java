/*
 * Whether and how a delivery appointment can be set: separate boolean switches for date, time and
 * note, the chosen date and note, and the list of selectable time slots.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Model for Delivery Appoint.
 *
 */
public class DeliveryAppointModel implements
		Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -7775784444410439340L;
	@SerializedName("ableDlvAppDate")
	protected boolean ableDlvAppDate;
	@SerializedName("dlvAppDate")
	protected String dlvAppDate;
	@SerializedName("ableDlvAppTime")
	protected boolean ableDlvAppTime;
	@SerializedName("ableDlvAppNote")
	protected boolean ableDlvAppNote;
	@SerializedName("dlvAppNote")
	protected String dlvAppNote;
	/**
	 * Each DeliveryAppointTimeModel pairs a name string with an int id; the list is null when its
	 * key is absent.
	 */
	@SerializedName("dlvAppTimeList")
	protected List<DeliveryAppointTimeModel> dlvAppTimeList;
}
