package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCartResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes a whole shop from the cart. The body carries only flat parameters, so no nested object
 * is built.
 */
public class GMCartShopDeleteRequest extends GMBaseRequest {
	private static final String PATH = "engine/api/GlobalShopping/CartShopDelete";
	// Logging tag
	private final static String TAG = GMCartShopDeleteRequest.class
			.getSimpleName();

	/*
	 * Status constants
	 */
	private static final String KEY_STATUS = "status";

	/*
	 * HTTP constants
	 */

	private static final String HEADER_AUTHENTICATION = "Authorization";
	/**
	 * CONTENT_TYPE and ENCODING must name the same charset, since the body bytes are produced with
	 * ENCODING.
	 */
	private static final String CONTENT_TYPE = "application/json;charset=utf-8";
	private static final String ENCODING = "utf-8";

	/**
	 * Builder for GMCartShopDeleteRequest
	 * 
	 */
	public static class Builder extends GMRequestBuilder<Builder> {
		private static final String TOKEN = "token";
		private static final String MALL_ID = "mallId";
		private static final String SHOP_ID = "shopId";
		private String mallId;
		private String shopId;
		private String token;
	}

	private Bundle mParams = new Bundle();

	// authentication token to be used with the header
	private String mToken;

	/*
	 * Response Parsers
	 */
	@Override
	protected Object parseBody(String string) throws JSONException {
		return parseCartResult(string);
	}

	/**
	 * Parses a JSON string returned from the server and populates a
	 * GMCartResult object
	 * 
	 * @param json
	 * @return GMCartResult {@link GMCartResult}, or null when the status is not 200
	 * @throws JSONException
	 */
	protected GMCartResult parseCartResult(final String json)
			throws JSONException {
		// Initialize a result object to use for the return output
		GMCartResult result = null;
		// Convert the JSONstring to a JSONObject
		JSONObject object = new JSONObject(json);
		// getInt throws JSONException when status is missing. Unlike the other cart requests, any
		// other status leaves the result null, so callers must check for it.
		if (object.getInt(KEY_STATUS) == 200) {
			// build the object to send back to the user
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
		// Declare a JSONObject to use later
		JSONObject object = null;
		Gson gson = new Gson();
		// HashMap to store parameters in, so they can be converted to JSON
		Map<String, Object> params = new HashMap<String, Object>();

		// filter through mParams to exclude parameters we dont want.
		for (String key : mParams.keySet()) {
			Object param = mParams.get(key);
			// Null values and values whose string form is empty are excluded. 0 and false still go
			// out as "0" and "false".
			if (param != null && !TextUtils.isEmpty(String.valueOf(param))) {
				params.put(key, param);
			}
		}

		// Try to convert all parameters to json and send to
		// server via the POST body.
		try {
			// Every remaining parameter becomes a top-level field; if all were filtered out, the
			// body is {}.
			object = new JSONObject(gson.toJson(params));
			return object.toString().getBytes(ENCODING);
		} catch (JSONException e) {
			// no body is sent
		} catch (UnsupportedEncodingException e) {
			// no body is sent
		}
		// Neither failure is logged; null returned as the body is the only trace.
		return null;

	}

	/**
	 * Set the content type of the body being sent
	 * 
	 */
	@Override
	public String getBodyContentType() {
		return CONTENT_TYPE;
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// A null mToken is concatenated as the text "OAuth2 null".
		headers.put(HEADER_AUTHENTICATION, "OAuth2 " + mToken);
		return headers;
	}
}
