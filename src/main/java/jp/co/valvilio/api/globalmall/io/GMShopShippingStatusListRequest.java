/*
 * Parses a shop's shipping status list. On status 200 the object under "shop" is bound with Gson
 * to a GMShopShippingStatusListResult; any other status returns an empty result. The Builder keeps
 * the shop id and language code with the key names they are sent under.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopShippingStatusListResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GMShopShippingStatusListRequest extends BaseRequest
{
	private static final String PATH = "engine/api/GlobalShopping/ShopShippingStatusList";
	private static final String TAG  = GMShopShippingStatusListRequest.class.getSimpleName();

	@Override
	protected Object parseBody(String body) throws JSONException
	{
		return parseShopShippingStatusList(body);
	}

	protected GMShopShippingStatusListResult parseShopShippingStatusList(String json)
		throws JSONException
	{
		GMShopShippingStatusListResult result = new GMShopShippingStatusListResult();

		JSONObject jsonObject = new JSONObject(json);

		// getInt throws JSONException when status is absent or not numeric, as getJSONObject below
		// does for a 200 reply without a "shop" object; parseBody passes either on.
		int status = jsonObject.getInt("status");

		if (status == 200)
		{
			JSONObject shop = jsonObject.getJSONObject("shop");

			result = new Gson().fromJson(shop.toString(), GMShopShippingStatusListResult.class);
		}

		return result;
	}

	protected GMShopShippingStatusListRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String shopId;
		private String languageCode;

		private static final String SHOP_ID       = "shopId";
		private static final String LANGUAGE_CODE = "languageCode";
	}
}
