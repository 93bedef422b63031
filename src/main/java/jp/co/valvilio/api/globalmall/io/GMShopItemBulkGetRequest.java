/*
 * Sends a bulk item lookup whose JSON body is built from the mParams bundle, with an Authorization
 * header taken from Config, and parses the reply into a GMShopItemBulkGetResult. getBody drops
 * null and empty parameters and writes the itemIds and baseSkus values as JSON arrays. parseBody
 * binds the whole response with Gson, but only when its status field is 200.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopItemBulkGetResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMShopItemBulkGetRequest extends GMBaseRequest
{
	private static final String PATH   = "engine/api/GlobalShopping/ShopItemBulkGet";
	private static final String TAG    = GMShopItemBulkGetRequest.class.getSimpleName();
	/**
	 * Request parameters keyed by their JSON field names; getBody walks every key here, so any
	 * entry that is not null or empty is considered for the body.
	 */
	private Bundle mParams = new Bundle();

	@Override
	protected Object parseBody(String body) throws JSONException
	{
		return parseShopItemBulkGet(body);
	}

	protected GMShopItemBulkGetResult parseShopItemBulkGet(String json) throws JSONException
	{
		GMShopItemBulkGetResult result = new GMShopItemBulkGetResult();

		JSONObject jsonObject = new JSONObject(json);

		// getInt throws JSONException when status is missing or not numeric, so such a body fails
		// instead of yielding the empty result.
		int status = jsonObject.getInt("status");

		if (status == 200)
		{
			// On success the whole response object is bound, not a nested field; any other status
			// returns the empty result made above.
			result = new Gson().fromJson(jsonObject.toString(), GMShopItemBulkGetResult.class);
		}

		return result;
	}

	/**
	 * This method returns the request-body in JSON format
	 * @return byte[]
	 */

	@Override
	public byte[] getBody()
	{
		JSONObject bodyObj = new JSONObject();
		Map<String, Object> bodyMap    = new HashMap<String, Object>();

		for (String key : mParams.keySet())
		{
			Object value = mParams.get(key);

			// A value is skipped when it is null or when its String.valueOf form is empty, so an
			// empty string parameter is left out of the body entirely.
			if (value == null || TextUtils.isEmpty(String.valueOf(value)))
			{
				continue;
			}

			bodyMap.put(key, value);
		}

		try
		{
			Gson gson = new Gson();
			JSONArray jsonArray;

			if (bodyMap.containsKey("itemIds"))
			{
				// The itemIds value goes through Gson and back into a JSONArray so it is written
				// as a real array; for example, a String[] of "a" and "b" becomes ["a","b"].
				jsonArray = new JSONArray(gson.toJson(bodyMap.get("itemIds")));
				bodyMap.remove("itemIds");
				bodyObj = new JSONObject(gson.toJson(bodyMap));
				bodyObj.put("itemIds", jsonArray);
			}

			if (bodyMap.containsKey("baseSkus"))
			{
				jsonArray = new JSONArray(gson.toJson(bodyMap.get("baseSkus")));
				bodyMap.remove("baseSkus");
				// The item ids, already taken out of bodyMap, are carried over from the body.
				bodyObj = new JSONObject(gson.toJson(bodyMap)).put("itemIds", bodyObj.opt("itemIds"));
				bodyObj.put("baseSkus", jsonArray);
			}

			// Encoded as UTF-8 to match getBodyContentType; any exception above is logged and
			// getBody returns null.
			return bodyObj.toString().getBytes("utf-8");
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getBodyContentType()
	{
		return "application/json;charset=utf-8";
	}

	@Override
	public Map< String, String > getHeaders()
	{
		Map<String, String> headers = super.getHeaders();

		// A null or empty map from the parent, which may be an immutable empty map, is replaced by
		// a new HashMap so the put below has a writable map.
		if (headers == null || headers.equals(Collections.emptyMap()))
		{
			headers = new HashMap<String, String>();
		}

		headers.put("Authorization", Config.ACCESS_TOKEN);

		return headers;
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String   shopId;
		private String   merchantId;
		private String[] itemIds;
		private String[] baseSkus;
		private boolean  returnCampaign;
		private boolean  returnInventory;
		private String   campaignStatus;
		private String   visibility;

		public static final  boolean defaultReturnCampaign  = false;
		public static final  boolean defaultReturnInventory = false;
		public static final  String  defaultCampaignStatus  = "CURRENTLY_ACTIVE";
		public static final  String  defaultVisibility      = "ANY";

		private static final String SHOP_ID         = "shopId";
		private static final String MERCHANT_ID     = "merchantId";
		private static final String ITEM_IDS        = "itemIds";
		private static final String BASE_SKUS       = "baseSkus";
		private static final String RETURN_CAMPAIGN = "returnCampaign";
		private static final String RETURN_INVENTORY  = "returnInventory";
		private static final String CAMPAIGN_STATUS = "campaignStatus";
		private static final String VISIBILITY      = "visibility";
	}
}
