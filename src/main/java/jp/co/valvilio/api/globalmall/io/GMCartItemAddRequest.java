/*
 * Adds an item to a cart by posting JSON to the CartItemAdd endpoint, with an OAuth2 Authorization
 * header built from mToken. getBody filters mParams, serializes the item on its own with Gson and
 * attaches it under the item key. The reply comes back through parseBody to parseCartResult, which
 * maps it to a GMCartResult when the status is 200.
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

public class GMCartItemAddRequest extends GMBaseRequest {
	private static final String PATH = "engine/api/GlobalShopping/CartItemAdd";
	// Logging tag
	private final static String TAG = GMCartItemAddRequest.class
			.getSimpleName();

	/**
	 * Builder for GMCartItemAddRequest
	 * 
	 */
	public static class Builder extends GMRequestBuilder<Builder> {
		/**
		 * Parameter key names; ITEM must match the item key that getBody looks for in mParams.
		 */
		private final static String MALL_ID = "mallId";
		private final static String SHOP_ID = "shopId";
		private final static String TOKEN = "token";
		private final static String ITEM = "item";

		private String mallId;

		private String shopId;

		private GMItem item;

		private String token;
	}

	/**
	 * Parameters read by getBody; each entry that passes the filter becomes a top-level key of the
	 * JSON body.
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
		// Gson maps the full response object, status included. Any other status keeps the blank
		// GMCartResult, and a missing status key throws JSONException.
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
			// Null values and values whose string form is empty are dropped, so an empty string is
			// never sent while 0 or false still are.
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
				params.remove("item");

				// create body
				object = new JSONObject(gson.toJson(params));
				object.put("item", itemJSON);
			}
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
		// String concatenation turns a null mToken into the text null after the OAuth2 prefix.
		headers.put("Authorization", "OAuth2 " + mToken);
		return headers;
	}
}
