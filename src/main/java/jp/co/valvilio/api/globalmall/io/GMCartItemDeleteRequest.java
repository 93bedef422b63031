/*
 * Removes an item from a cart by posting JSON to the CartItemDelete endpoint, authorized with an
 * OAuth2 header built from mToken. getBody filters mParams, turns the item into its own JSONObject
 * through Gson and sets it under the item key of a body made from the other parameters. parseBody
 * sends the reply to parseCartResult, which yields a GMCartResult.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCartResult;
import jp.co.valvilio.api.globalmall.model.GMItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GMCartItemDeleteRequest extends GMBaseRequest {

	private static final String PATH = "engine/api/GlobalShopping/CartItemDelete";
	private final static String TAG = GMCartItemDeleteRequest.class
			.getSimpleName();

	/**
	 * Builder for GMCartItemDeleteRequest
	 * 
	 */
	public static class Builder extends GMRequestBuilder<Builder> {
		/**
		 * Parameter key names; ITEM is the key getBody checks for when it nests the item object.
		 */
		private final static String MALL_ID = "mallId";
		private final static String SHOP_ID = "shopId";
		private final static String TOKEN = "token";
		private final static String ITEM = "item";

		private String mallId;

		private String shopId;

		private String token;

		private GMItem item;
	}

	/**
	 * Source of the request body; getBody copies only the entries that pass its null and empty
	 * check.
	 */
	private Bundle mParams = new Bundle();

	private String mToken;

	@Override
	protected Object parseBody(String string) throws JSONException {
		return parseCartResult(string);
	}

	protected GMCartResult parseCartResult(final String json)
			throws JSONException {
		GMCartResult result = new GMCartResult();
		JSONObject object = new JSONObject(json);
		// Only a 200 status fills the result from the whole response. Other statuses return an
		// empty GMCartResult, never null, and a missing status throws JSONException.
		if (object.getInt("status") == 200) {
			Gson gson = new Gson();
			result = gson.fromJson(object.toString(), GMCartResult.class);
		}
		return result;
	}

	/**
	 * Encode parameters as a JSON body
	 * 
	 */
	@Override
	public byte[] getBody() {
		JSONObject object = new JSONObject();
		Map<String, Object> params = new HashMap<String, Object>();

		// filter the parameters to remove any items that are not supposed to be
		// sent to the server.
		for (String key : mParams.keySet()) {
			Object param = mParams.get(key);
			// String.valueOf decides emptiness, so an empty string is skipped while a number such
			// as 0 is kept.
			if (param != null && !TextUtils.isEmpty(String.valueOf(param))) {
				params.put(key, param);
			}
		}

		try {
			Gson gson = new Gson();

			if (params.containsKey("item")) {
				// Put the item in an object
				JSONObject itemJSON = new JSONObject(
						gson.toJson(params.get("item")));
				// The item is taken out before the remaining map is serialized, so it is not
				// written twice; it is put back as a nested object on the next steps.
				params.remove("item");

				// create body
				object = new JSONObject(gson.toJson(params));
				object.put("item", itemJSON);
			}
			// UTF-8 bytes match the charset declared in getBodyContentType.
			return object.toString().getBytes("utf-8");
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Set the content type of the body being sent
	 * 
	 */
	@Override
	public String getBodyContentType() {
		return "application/json;charset=utf-8";
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "OAuth2 " + mToken);
		return headers;
	}
}
