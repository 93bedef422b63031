/*
 * Extends AddressRequestModel with an addAddressBookFlag and a contactId; both are boxed and stay
 * null when the JSON omits them.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class UpdateSenderRequestModel extends AddressRequestModel implements Serializable, Gsonable {
	
	private static final long serialVersionUID = 227659288723981284L;

	@SerializedName("addAddressBookFlag")
	protected Boolean addAddressBookFlag;

	@SerializedName("contactId")
	protected Integer contactId;
	
}
