/*
 * Sends a bulk shipping-method lookup whose JSON body is built from the mParams bundle, with an
 * Authorization header from Config, and parses the reply into a GMShopShippingBulkGetResult.
 * getBody leaves out null and empty parameters and writes shopShippingMethodIds as a JSON array
 * beside the remaining fields. The Type enum supplies lowercase level names.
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
import jp.co.valvilio.api.globalmall.model.GMShopShippingBulkGetResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMShopShippingBulkGetRequest extends GMBaseRequest
{
	private static final String TAG    = GMShopShippingBulkGetRequest.class.getSimpleName();
	private Bundle mParams = new Bundle();

	@Override
	protected Object parseBody(String body) throws JSONException
	{
		return parseShopShippingBulkGet(body);
	}

	protected GMShopShippingBulkGetResult parseShopShippingBulkGet(String json)
		throws JSONException
	{
		// Stays null for any status other than 200, so callers get null here rather than an empty
		// result.
		GMShopShippingBulkGetResult result = null;

		JSONObject jsonObject = new JSONObject(json);

		int status = jsonObject.getInt("status");

		if (status == 200)
		{
			// Android's getString returns the "shop" value as JSON text, which Gson then binds; a
			// missing "shop" throws JSONException.
			result = new Gson().fromJson(jsonObject.getString("shop"), GMShopShippingBulkGetResult.class);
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

		// Null values and values whose string form is empty are left out of the body.
		for (String key : mParams.keySet())
		{
			Object value = mParams.get(key);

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

			if (bodyMap.containsKey("shopShippingMethodIds"))
			{
				// The id array goes through Gson and back into a JSONArray so it is written as an
				// array, for example ["s1","s2"], while the other entries stay plain fields.
				jsonArray = new JSONArray(gson.toJson(bodyMap.get("shopShippingMethodIds")));
				bodyMap.remove("shopShippingMethodIds");
				bodyObj = new JSONObject(gson.toJson(bodyMap));
				bodyObj.put("shopShippingMethodIds", jsonArray);
			}

			else
			{
				// With no method ids, every remaining parameter is written as it stands.
				bodyObj = new JSONObject(gson.toJson(bodyMap));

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
		// a new HashMap so the Authorization header can be added.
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
		private Type     level;
		private String   languageCode;
		private String[] shopShippingMethodIds;

		private static final String SHOP_ID                = "shopId";
		private static final String LEVEL                 = "level";
		private static final String LANGUAGE_CODE          = "languageCode";
		private static final String SHOP_SHIPPING_METHOD_IDS = "shopShippingMethodIds";
	}

	/**
	 * Level values; toString lowercases the constant name, so COUNTRY reads "country" and State
	 * reads "state".
	 */
	public enum Type
	{
		CONTINENT, COUNTRY, State;

		@Override
		public String toString()
		{
			return super.toString().toLowerCase();
		}
	}
}
