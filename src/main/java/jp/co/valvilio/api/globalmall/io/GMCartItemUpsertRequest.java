/*
 * Inserts or updates a cart item by posting JSON to the CartItemUpsert endpoint, with an OAuth2
 * Authorization header built from mToken. getBody copies the non-empty entries of mParams,
 * serializes the item separately and nests it under the item key. The reply passes from parseBody
 * to parseCartResult, which maps it to a GMCartResult on a 200 status.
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

public class GMCartItemUpsertRequest extends GMBaseRequest {
	private static final String PATH = "engine/api/GlobalShopping/CartItemUpsert";
	// Logging tag
	private final static String TAG = GMCartItemUpsertRequest.class
			.getSimpleName();

	public static class Builder extends GMRequestBuilder<Builder> {
		/**
		 * Parameter key names; ITEM is the key getBody expects for the item it nests in the body.
		 */
		private static final String TOKEN = "token";
		private static final String MALL_ID = "mallId";
		private static final String SHOP_ID = "shopId";
		private static final String ITEM = "item";
		private GMItem item;

		private String mallId;
		private String token;
		private String shopId;
	}

	/**
	 * Holds the parameters that getBody turns into the JSON body after dropping null and empty
	 * values.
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
		// A 200 status maps the whole response into GMCartResult. Any other status returns the
		// blank instance created above, and a missing status key throws JSONException.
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
			// Entries that are null or print as an empty string are left out of the body.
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
				// Removing the item first means the map serialized next holds only the flat
				// parameters, and the item is then added back as a JSON object.
				params.remove("item");

				// create body
				object = new JSONObject(gson.toJson(params));
				object.put("item", itemJSON);
			}
			return object.toString().getBytes("utf-8");
		} catch (Exception e) {
			// Any failure is logged and the method falls through to return null.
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
