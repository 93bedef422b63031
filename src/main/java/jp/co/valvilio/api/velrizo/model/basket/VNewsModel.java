/*
 * One news entry: comment text plus the int dispOrder and newsType, each 0 if the JSON omits it.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class VNewsModel implements Serializable, Gsonable {

	@SerializedName("comment")
	protected String comment;

	@SerializedName("dispOrder")
	protected int dispOrder;

	@SerializedName("newsType")
	protected int newsType;


	private static final long serialVersionUID = -1179196516110721014L;
	
	

}
