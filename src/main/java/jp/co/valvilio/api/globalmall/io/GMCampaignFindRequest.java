package jp.co.valvilio.api.globalmall.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests campaigns from the CampaignFind endpoint. The response body, and on a 404 the error
 * body too, is parsed into a list of GMBridgeCampaign.
 */
public class GMCampaignFindRequest extends BaseRequest {
	private static final String PATH = "engine/api/GlobalShopping/CampaignFind";
	private static final String TAG = GMCampaignFindRequest.class
			.getSimpleName();

	/**
	 * Builder for GMCampaignFindRequest
	 * 
	 */
	public static class Builder extends GMRequestBuilder<Builder> {
		/**
		 * Request parameter names sent to the server; the Builder fields below hold their values.
		 */
		private static final String ALL_ACTIVE = "allActive";
		private static final String LANGUAGE_CODE = "languageCode";
		private static final String MERCHANT_ID = "merchantId";
		private static final String MALL_ID = "mallId";
		private static final String CAMPAIGN_TYPE = "campaignType";
		private static final String COUPON_CODE = "couponCode";
		private static final String IS_ENABLED = "isEnabled";
		private static final String SHOP_ID = "shopId";
		private static final String ITEM_ID = "itemId";
		private static final String SHIPPING_METHOD_ID = "shippingMethodId";
    private static final String SHOP_SHIPPING_METHOD_ID = "shopShippingMethodId";
		private static final String PAYMENT_COMPANY = "paymentCompany";
		private static final String ACTIVE_TIME = "activeTime";
		private static final String MINIMIZE_RESPONSE = "minimizeResponse";

		/**
		 * Defaults to false, as does isAllActive; of the flags, only isEnabled starts as true.
		 */
		private boolean isMinimizeResponse;

		/**
		 * whether or not to obtain for all valid campaigns.
		 */
		private boolean isAllActive;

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
		 * Campaign type.
		 */
		private GMBridgeCampaign.Type campaignType;

		/**
		 * The coupon code
		 */
		private String couponCode;

		/**
		 * Campaign enable flag
		 */
		private boolean isEnabled = true;

		/**
		 * The ID of the searched target shop
		 */
		private String shopId;

		/**
		 * The IDs of the searched target items
		 */
		private String[] itemId;

		/**
		 * The ID of the searched target shipping method.
		 */
		private String shippingMethodId;
    
    /**
     * The ID of the searched shopShippingMethod.
     */
    private String shopShippingMethodId;

		/**
		 * A bitwise field of the valid payment companies
		 */
		private String paymentCompany;

		/**
		 * active campaigns based on the provided activeTime
		 */
		private Date activeTime;
	}

	@Override
	protected Object parseBody(String string) throws JSONException {
		return parseCampaigns(string);
	}

	protected List<GMBridgeCampaign> parseCampaigns(String json)
			throws JSONException {
		List<GMBridgeCampaign> campaigns = new ArrayList<GMBridgeCampaign>();
		JSONObject object = new JSONObject(json);
		if (!object.equals(null)) {
			// A missing status stays -1, so only a body that reports status 200 yields campaigns.
			int status = -1;
			if (object.has("status")) {
				status = object.getInt("status");
			}

			if (status == 200) {
				JSONArray jArr = object.getJSONArray("campaigns");
				// isNull is true both for a missing key and for a JSON null; either way the list
				// stays empty.
				if (!object.isNull("campaigns")) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the element type at runtime despite
					// erasure, so Gson builds GMBridgeCampaign objects rather than maps.
					Type listType = new TypeToken<List<GMBridgeCampaign>>() {
					}.getType();
					campaigns = gson.fromJson(jArr.toString(), listType);
				}
			}
		}

		return campaigns;
	}

  @Override
  public void deliverError(VolleyError error) {
    // A 404 still carries a body, which is parsed and delivered as a normal response. It gives an
    // empty list unless that body reports status 200; parse failures go back to the error path
    // instead.
    if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
      try {
        // lets the VolleyError handler below compile
        if (false) {
          throw (VolleyError) null;
        }
        super.deliverResponse(parseCampaigns(new String(error.networkResponse.data)));
      } catch (JsonSyntaxException e) {
        super.deliverError(new VolleyError(e));
      } catch (JSONException e) {
        super.deliverError(new VolleyError(e));
      } catch (VolleyError ve) {
        super.deliverError(ve);
      }
    } else {
      super.deliverError(error);
    }
  }

  protected GMCampaignFindRequest() {
		super(null, null, null);
	}
}
