/*
 * Parses a shop's payment status list. When the response status is 200, the object under "shop" is
 * bound with Gson to a GMShopPaymentStatusListResult; otherwise an empty result is returned. The
 * Builder keeps the shop id and language code with the key names they are sent under.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopPaymentStatusListResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GMShopPaymentStatusListRequest extends BaseRequest
{
	private static final String PATH = "engine/api/GlobalShopping/ShopPaymentStatusList";
	private static final String TAG  = GMShopPaymentStatusListRequest.class.getSimpleName();

	@Override
	protected Object parseBody(String body) throws JSONException
	{
		return parseShopPaymentStatusList(body);
	}


	protected GMShopPaymentStatusListResult parseShopPaymentStatusList(String json) throws JSONException
	{
		GMShopPaymentStatusListResult result = new GMShopPaymentStatusListResult();

		JSONObject jsonObject = new JSONObject(json);

		// A missing or non-numeric status, or a 200 reply without a "shop" object, throws
		// JSONException out through parseBody rather than returning the empty result.
		int status = jsonObject.getInt("status");

		if (status == 200)
		{
			JSONObject shop = jsonObject.getJSONObject("shop");

			result = new Gson().fromJson(shop.toString(), GMShopPaymentStatusListResult.class);
		}

		return result;
	}

	protected GMShopPaymentStatusListRequest()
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
