/*
 * Holds one point campaign for a prdctId: its id, name, start and end strings, pointRate and
 * usrRank, all mapped by Gson.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopPointCampaignModel implements Serializable, Gsonable {

	@SerializedName("campId")
	protected long campId;

	@SerializedName("campName")
	protected String campName;
	
	/**
	 * Start and end stay unparsed strings, so nothing here checks that the start comes before the
	 * end.
	 */
	@SerializedName("campaignEnd")
	protected String campaignEnd;
	
	@SerializedName("campaignStart")
	protected String campaignStart;

	@SerializedName("pointRate")
	protected int pointRate;

	@SerializedName("prdctId")
	protected int prdctId;

	@SerializedName("usrRank")
	protected short usrRank;
	


	private static final long serialVersionUID = 9087224117437152677L;

}
