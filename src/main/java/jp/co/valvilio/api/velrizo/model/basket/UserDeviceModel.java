/*
 * Holds a device carrierCode as a short, so its values must lie between -32768 and 32767.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class UserDeviceModel implements Serializable, Gsonable {
	
	@SerializedName("carrierCode")
	protected short carrierCode;
	
	private static final long serialVersionUID = 2841312631243085071L;

}
