/*
 * Fetches a cart from the CartGet endpoint and turns the reply into a GMCartResult. parseBody
 * hands the raw text to parseCart, which reads the status and lets Gson map the whole response
 * object only when that status is 200.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCartResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GMCartGetRequest extends BaseRequest {
	private static final String PATH = "engine/api/GlobalShopping/CartGet";
	private final static String TAG = GMCartGetRequest.class.getSimpleName();

	/**
	 * Builder class for GMCartGetRequest
	 * 
	 */
	public static class Builder extends GMRequestBuilder<Builder> {
		private final static String MALL_ID = "mallId";

		private String mallId;

		private String token;

	}

	@Override
	public Object parseBody(String string) throws JSONException {
		return parseCart(string);
	}

	public GMCartResult parseCart(String json) throws JSONException {
		GMCartResult cart = new GMCartResult();
		// new JSONObject throws JSONException when the text is not a JSON object, and the getInt
		// below throws the same way when the status key is missing.
		JSONObject object = new JSONObject(json);
		// Check the status, and return the correct object
		int status = object.getInt("status");
		// Any status other than 200, for example 404, returns the blank GMCartResult built above
		// rather than null.
		if (status == 200) {
			// build the cart based on data from server
			Gson gson = new Gson();
			cart = gson.fromJson(object.toString(), GMCartResult.class);
		}
		return cart;
	}

	protected GMCartGetRequest() {
		super(null, null, null);
	}
}
