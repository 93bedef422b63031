/*
 * Creates a checkout order by posting JSON to the CheckoutOrderCreate endpoint, authorized by an
 * OAuth2 header built from mToken. getBody filters mParams, serializes the order on its own and
 * nests it under the order key beside the other parameters. parseBody routes the reply to
 * parseCheckoutCreateResult, which maps it with Gson when the status is 200.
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
import jp.co.valvilio.api.globalmall.model.GMCheckoutCreateResult;
import jp.co.valvilio.api.globalmall.model.GMOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class GMCheckoutCreateRequest extends GMBaseRequest {
	private static final String PATH = "engine/api/GlobalShopping/CheckoutOrderCreate";
	private final static String TAG = GMCheckoutCreateRequest.class
			.getSimpleName();

	public static class Builder extends GMRequestBuilder<Builder> {
		/**
		 * Parameter key names; ORDER must match the key getBody looks up to nest the order object.
		 */
		private static final String ORDER = "order";
		private static final String TOKEN = "token";

		private GMOrder order;

		private String token;
	}

	/**
	 * Request parameters read by getBody; mToken is used only by getHeaders for the Authorization
	 * value.
	 */
	private Bundle mParams = new Bundle();
	private String mToken;

	@Override
	protected Object parseBody(String string) throws JSONException {
		return parseCheckoutCreateResult(string);
	}

	protected GMCheckoutCreateResult parseCheckoutCreateResult(
			final String json) throws JSONException {
		GMCheckoutCreateResult result = new GMCheckoutCreateResult();
		JSONObject object = new JSONObject(json);
		// A 200 status maps the full response into GMCheckoutCreateResult. Other statuses keep the
		// blank result built above, and a missing status key throws JSONException.
		if (object.getInt("status") == 200) {
			Gson gson = new Gson();
			result = gson
					.fromJson(object.toString(), GMCheckoutCreateResult.class);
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
			// Values that are null or whose string form is empty are dropped, so an empty string
			// is not sent while 0 still is.
			if (param != null && !TextUtils.isEmpty(String.valueOf(param))) {
				params.put(key, param);
			}
		}

		try {
			Gson gson = new Gson();

			if (params.containsKey("order")) {
				// Put the order in an object
				JSONObject orderJSON = new JSONObject(
						gson.toJson(params.get("order")));
				// The order leaves the map before the rest is serialized, then returns as a nested
				// JSON object under the same key.
				params.remove("order");

				// create body
				object = new JSONObject(gson.toJson(params));
				object.put("order", orderJSON);
			}
			return object.toString().getBytes("utf-8");
		} catch (Exception e) {
			// Any exception while building the body is logged under TAG and the method returns
			// null.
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
