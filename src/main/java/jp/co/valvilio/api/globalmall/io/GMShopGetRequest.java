/*
 * Parses a shop-get response by binding the object under its "shop" key to a GMShopGetResult with
 * Gson; when that key is absent or JSON null, a freshly built empty GMShopGetResult is returned
 * instead.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GMShopGetRequest extends BaseRequest
{
	private static final String PATH = "engine/api/GlobalShopping/ShopGet";
	private static final String TAG  = GMShopGetRequest.class.getSimpleName();

	@Override
	protected Object parseBody(String body) throws JSONException
	{
		return parseShopGet(body);
	}

	protected GMShopGetResult parseShopGet(String json) throws JSONException
	{
		GMShopGetResult result = new GMShopGetResult();

		// Throws JSONException when the body is not a JSON object, and parseBody passes that on to
		// its caller.
		JSONObject obj = new JSONObject(json);

		if (obj != null && !obj.isNull("shop"))
		{
			JSONObject shop = obj.getJSONObject("shop");

			result = new Gson().fromJson(shop.toString(), GMShopGetResult.class);
		}

		return result;
	}

	protected GMShopGetRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String      shopId;
		private static final String SHOP_ID = "shopId";
	}
}
