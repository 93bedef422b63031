/*
 * Parses a single shop shipping-method response. On status 200 the object under "shop" is bound
 * with Gson to a GMShopShippingGetResult; otherwise an empty result is returned. The Builder keeps
 * the shipping-method id and language code with their JSON keys.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopShippingGetResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GMShopShippingGetRequest extends BaseRequest
{
	private static final String PATH = "engine/api/GlobalShopping/ShopShippingGet";
	private static final String TAG  = GMShopShippingGetRequest.class.getSimpleName();

	@Override
	protected Object parseBody(String body) throws JSONException
	{
		return parseShopShippingGet(body);
	}

	protected GMShopShippingGetResult parseShopShippingGet(String json) throws JSONException
	{
		GMShopShippingGetResult result = new GMShopShippingGetResult();

		JSONObject jsonObject = new JSONObject(json);

		// A missing or non-numeric status, or a 200 reply with no "shop" object, throws
		// JSONException through parseBody instead of returning the empty result.
		int status = jsonObject.getInt("status");

		if (status == 200)
		{
			JSONObject shop = jsonObject.getJSONObject("shop");

			result = new Gson().fromJson(shop.toString(), GMShopShippingGetResult.class);
		}

		return result;
	}

	protected GMShopShippingGetRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String shopShippingMethodId;
		private String languageCode;

		private static final String SHOP_SHIPPING_METHOD_ID = "shopShippingMethodId";
		private static final String LANGUAGE_CODE          = "languageCode";
	}
}
