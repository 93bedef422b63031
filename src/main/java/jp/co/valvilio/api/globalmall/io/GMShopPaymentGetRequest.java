/*
 * Parses a shop payment-method response into a GMShopPaymentGetResult by binding the object under
 * "shop" with Gson when the status field is 200; any other status returns an empty result. The
 * Builder keeps the payment-method id and language code with their JSON keys.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopPaymentGetResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GMShopPaymentGetRequest extends BaseRequest
{
	private static final String PATH = "engine/api/GlobalShopping/ShopPaymentGet";
	private static final String TAG  = GMShopPaymentGetRequest.class.getSimpleName();

	@Override
	protected Object parseBody(String body) throws JSONException
	{
		return parseShopPaymentGet(body);
	}

	protected GMShopPaymentGetResult parseShopPaymentGet(String json) throws JSONException
	{
		GMShopPaymentGetResult result = new GMShopPaymentGetResult();

		JSONObject jsonObject = new JSONObject(json);

		// getInt throws JSONException when status is absent or not a number, and getJSONObject
		// below does the same when a 200 reply has no "shop" object; parseBody passes either on.
		int status = jsonObject.getInt("status");

		if (status == 200)
		{
			JSONObject shop = jsonObject.getJSONObject("shop");
			result = new Gson().fromJson(shop.toString(), GMShopPaymentGetResult.class);
		}

		return result;
	}

	protected GMShopPaymentGetRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String shopPaymentMethodId;
		private String languageCode;

		private static final String SHOP_PAYMENT_METHOD_ID = "shopPaymentMethodId";
		private static final String LANGUAGE_CODE          = "languageCode";
	}
}
