/*
 * Parses a shop-item campaign response into a GMShopItem. The object under "shopItem" is bound
 * with Gson only when the status field is 200 and that object is present and not JSON null. Every
 * other case returns a fresh, empty GMShopItem. The Builder holds the shop, merchant, item and
 * base SKU identifiers with the key names they are sent under.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GMShopItemCampaignGetRequest extends BaseRequest
{
	private static final String PATH = "engine/api/GlobalShopping/ShopItemCampaignGet";
	private static final String TAG  = GMShopItemCampaignGetRequest.class.getSimpleName();

	@Override
	protected Object parseBody(String body) throws JSONException
	{
		return parseShopItemCampaignGet(body);
	}

	protected GMShopItem parseShopItemCampaignGet(String json) throws JSONException
	{
		GMShopItem result = new GMShopItem();

		JSONObject jsonObject = new JSONObject(json);

		if (jsonObject.equals(null))
		{
			return result;
		}

		// -1 stands for a missing status, so a body without a status field falls through to the
		// empty result instead of throwing.
		int status = -1;
		if (jsonObject.has("status"))
		{
			status = jsonObject.getInt("status");
		}

		if (status == 200 && !jsonObject.isNull("shopItem"))
		{
			// isNull above has already ruled out a missing or JSON null value, so this lookup
			// throws only if "shopItem" holds something other than an object.
			JSONObject shopItem = jsonObject.getJSONObject("shopItem");

			result = new Gson().fromJson(shopItem.toString(), GMShopItem.class);
		}

		return result;
	}

	protected GMShopItemCampaignGetRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String shopId;
		private String merchantId;
		private String itemId;
		private String baseSku;
		private String returnInventory;

		private static final String SHOP_ID         = "shopId";
		private static final String MERCHANT_ID     = "merchantId";
		private static final String INVENTORY       = "returnInventory";
		private static final String ALL_CAMPAIGNS   = "allCampaignTypes";
		public static final String  ITEM_ID         = "itemId";
		public static final String  BASE_SKU        = "baseSku";
	}
}
