/*
 * Holds three cookie-related strings, each bound by Gson to a JSON key identical to its field
 * name.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Model for Cookie Information.
 *
 */
public class CookieInfoModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 4271211378144907279L;
	/**
	 * Each of these fields stays null when its key is missing from the JSON.
	 */
	@SerializedName("rt")
	protected String rt;
	@SerializedName("jaffy")
	protected String jaffy;
	@SerializedName("apache")
	protected String apache;
}
