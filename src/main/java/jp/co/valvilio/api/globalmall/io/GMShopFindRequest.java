/*
 * Turns a shop-find response body into a GMShopFindResult whose merchant and shop are each bound
 * by Gson from the matching root field of the JSON. parseBody hands the raw body to parseShopFind,
 * which logs the parse time at verbose level. The nested Builder keeps the mall id, shop URL and
 * language code beside the JSON keys they are sent under.
 */
package jp.co.valvilio.api.globalmall.io;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;

public class GMShopFindRequest extends BaseRequest
{
	private static final String PATH = "engine/api/GlobalShopping/ShopFind";
	private static final String TAG  = GMShopFindRequest.class.getSimpleName();

	@Override
	protected Object parseBody(String body)
	{
		return parseShopFind(body);
	}

	/**
	 * Always returns a non-null result; a null or empty body, or a missing root field, leaves that
	 * part as GMShopFindResult's constructor set it.
	 */
	protected GMShopFindResult parseShopFind(String json)
	{
		GMShopFindResult result = null;
		result = new GMShopFindResult();

		GMShopMerchant merchant = new GMShopMerchant();
		GMShopGetResult shop = new GMShopGetResult();

		if (!TextUtils.isEmpty(json))
		{
			long startTime = System.nanoTime();

			Log.v(TAG, "New parsing start");

			//
			// Parse with JsonParser
			//
			JsonParser parser = new JsonParser();
			Gson parse = new Gson();

			// getAsJsonObject throws when the body is valid JSON but not an object, such as a
			// top-level array, so such a body fails here before any field is bound.
			JsonObject jsonInput = parser.parse(json).getAsJsonObject();

			/*
			 * Only the root level fields that exist in the response JSON are bound.
			 */
			if (jsonInput != null && jsonInput.has("merchant"))
			{
				result.setMerchant(parse.fromJson(jsonInput.get("merchant"), GMShopMerchant.class));
			}
			if (jsonInput != null && jsonInput.has("shop"))
			{
				result.setShop(parse.fromJson(jsonInput.get("shop"), GMShopGetResult.class));
			}

			long endTime = System.nanoTime();
			// Elapsed nanoseconds are converted to whole milliseconds with truncation, so
			// 2,500,000 ns is logged as 2.
			long duration = TimeUnit.MILLISECONDS.convert(endTime - startTime, TimeUnit.NANOSECONDS);

			Log.v(TAG, "Parsing end. Time: " + duration);
		}

		return result;
	}

	protected GMShopFindRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String mallId;
		private String shopUrl;
		private String languageCode;

		private static final String MALL_ID       = "mallId";
		private static final String SHOP_URL      = "shopUrl";
		private static final String LANGUAGE_CODE = "languageCode";
	}
}
