package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests campaigns from the CampaignList endpoint. Unlike the find request, campaignType and
 * activeTime are sent as plain strings.
 */
public class GMCampaignListRequest extends BaseRequest {
	private static final String PATH = "engine/api/GlobalShopping/CampaignList";
	private static final String TAG = GMCampaignListRequest.class
			.getSimpleName();

	/**
	 * Builder for GMCampaignListRequest
	 * 
	 */
	public static class Builder extends GMRequestBuilder<Builder> {
		private static final String LANGUAGE_CODE = "languageCode";
		private static final String MERCHANT_ID = "merchantId";
		private static final String MALL_ID = "mallId";
		private static final String CAMPAIGN_TYPE = "campaignType";
		private static final String SHOP_ID = "shopId";
		private static final String ACTIVE_TIME = "activeTime";
		private static final String CAMPAIGN_STATUS = "campaignStatus";

		/**
		 * The language for the return value.
		 */
		private String languageCode;

		/**
		 * The ID of the searched target merchant.
		 */
		private String merchantId;

		/**
		 * The mallId of the searched target shop
		 */
		private String mallId;

		/**
		 * List of campaign type.
		 */
		private String campaignType;

		/**
		 * The ID of the searched target shop
		 */
		private String shopId;

		/**
		 * Date value to search
		 */
		private String activeTime;

		/**
		 * Search campaign status.
		 */
		private String campaignStatus;

	}

	@Override
	protected Object parseBody(String string) throws JSONException {
		return parseCampaignList(string);
	}

	protected ArrayList<GMBridgeCampaign> parseCampaignList(String json)
			throws JSONException {

		// Declare object to use as the return object
		ArrayList<GMBridgeCampaign> campaignList = new ArrayList<GMBridgeCampaign>();

		// convert the json to a JSONObject
		JSONObject object = new JSONObject(json);


		if (!object.equals(null)) {
			// Without a status field the list stays empty; campaigns are read only when status is
			// 200.
			int status = -1;
			if (object.has("status")) {
				status = object.getInt("status");
			}
			if (status == 200) {
				// Retrieve the list of campaigns from the response and cast
				// into a new type
				if (!object.isNull("campaigns")) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps ArrayList<GMBridgeCampaign> at
					// runtime, so Gson builds typed elements rather than maps.
					Type listType = new TypeToken<ArrayList<GMBridgeCampaign>>() {
					}.getType();
					campaignList = gson.fromJson(object.getJSONArray("campaigns").toString(), listType);
				}
			}
		}
		// When the status is not 200, or campaigns is absent or null, this is an empty list rather
		// than null.
		return campaignList;
	}

	protected GMCampaignListRequest() {
		super(null, null, null);
	}
}
