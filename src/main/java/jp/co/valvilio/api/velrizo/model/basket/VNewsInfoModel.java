/*
 * Groups two VNewsModel lists, a vnewsIdList and two check flags, all bound to JSON by Gson.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class VNewsInfoModel implements Serializable, Gsonable {

	@SerializedName("dispMobileVNewsList")
	protected List<VNewsModel> dispMobileVNewsList;

	@SerializedName("dispVNewsList")
	protected List<VNewsModel> dispVNewsList;

	/**
	 * These primitive flags read as false when absent, while VNewsRequestModel uses Boolean for
	 * the same keys, so null stays possible there.
	 */
	@SerializedName("rmailCheck")
	protected boolean rmailCheck;

	@SerializedName("shopRatingCheck")
	protected boolean shopRatingCheck;

	@SerializedName("vnewsIdList")
	protected List<Integer> vnewsIdList;

	private static final long serialVersionUID = -6520959478455135085L;
	

}
