/*
 * Turns a JSON cart reply into a BookCart. parseBody hands the body to parseCart, where Gson fills
 * the cart's own fields. The item list is then set from the same body, read again as a JSONObject,
 * through BookJsonUtils.parseList. The nested Builder keeps parameter keys next to their String
 * values.
 */
package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookCart;
import jp.co.valvilio.api.books.model.BookItem;
import jp.co.valvilio.api.books.util.BookJsonUtils;
import jp.co.valvilio.api.common.io.TokenableRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BooksAddToCartRequest extends BaseRequest implements TokenableRequest {
	private static final String 	URL = "https://api.store.example/wrapper/1.0/basket/addItem";
	private static final String 	TAG = BooksAddToCartRequest.class.getSimpleName();

	
	/**
	 * Parses the given response body.
	 * @param response	{@link java.lang.String} API response.
	 * @return			{@link BookCart} object parsed from given response.
	 * @throws			{@link org.json.JSONException}
	 */
	@Override
	protected Object parseBody(String response) throws JSONException {
		return parseCart(response);
	}

	protected BookCart parseCart(String response) throws JSONException {
		Gson gson = new Gson();
		// Gson and org.json each parse the full body. For an empty body Gson returns null, but the
		// JSONObject constructor on the next step throws JSONException before setItems is reached.
		BookCart cart = gson.fromJson(response, BookCart.class);
		
		JSONObject jsonResponse = new JSONObject(response);
		// Items are read under container key "items" with element key "item" and stored with
		// setItems on the cart Gson built.
		cart.setItems(BookJsonUtils.parseList(jsonResponse, gson, "items", "item", BookItem.class));
		
		return cart;
	}
	
	public static class Builder {
		private static final String PARAM_CARTKEY = "cartKey";
		private static final String PARAM_ITEMIDS = "itemId";
		private static final String PARAM_MANAGEDNO = "managedNo";
		private static final String PARAM_RA = "ra";
		private static final String PARAM_SHOPID = "shopId";
		private static final String PARAM_UNITS = "units";

		private String mCartKey;
		private String mItemIds;
		private String mManagedNos;
		private String mRa;
		private String mShopId;
		private String mUnits;
	}
	
	protected BooksAddToCartRequest() {
		super(null, null, null);
	}
}
