/*
 * Request that sets a delivery appointment: a date string, the chosen time slot ids, and a note.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Request Model for Dlv appointment.
 *
 */
public class DlvAppRequestModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -603086582302348234L;
	@SerializedName("dlvAppDate")
	protected String dlvAppDate;
	/**
	 * Time slot ids are boxed Integers, so the list can hold several ids and a JSON null element
	 * stays null.
	 */
	@SerializedName("dlvAppTimeIdList")
	protected List<Integer> dlvAppTimeIdList;
	@SerializedName("dlvAppNote")
	protected String dlvAppNote;
}
