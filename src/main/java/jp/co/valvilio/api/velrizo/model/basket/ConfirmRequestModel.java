/*
 * Confirm request body that holds only a list of PermissionModel entries, bound to the JSON key
 * permissionList.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Request Model for Confirm API
 */
public class ConfirmRequestModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -2175461362457844316L;
	/**
	 * The list stays null when the key is absent from the JSON, and Gson writes an empty list as
	 * [].
	 */
	@SerializedName("permissionList")
	protected List<PermissionModel> permissionList;
}
