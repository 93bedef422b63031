/*
 * One history entry holding an int id and info text, mapped field by field by Gson.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class UpdateHistoryModel implements Serializable, Gsonable {

	@SerializedName("id")
	protected int id;

	@SerializedName("info")
	protected String info;


	private static final long serialVersionUID = -2748223886973196416L;

}
