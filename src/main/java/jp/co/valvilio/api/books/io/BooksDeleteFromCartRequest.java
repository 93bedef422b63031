/*
 * Turns the JSON reply of the delete call into a BookCart the same way as the add request. Gson
 * fills the cart, then its item list is set from the body read as a JSONObject. The Builder keeps
 * the parameter keys cartKey, itemKey, ra and shopId next to their String fields.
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

public class BooksDeleteFromCartRequest extends BaseRequest implements TokenableRequest {
	private static final String URL = "https://api.store.example/wrapper/1.0/basket/deleteItem";
	private static final String TAG = BooksDeleteFromCartRequest.class.getSimpleName();
	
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
		// For an empty body Gson returns null, and the JSONObject constructor on the next step
		// throws JSONException before setItems.
		BookCart cart = gson.fromJson(response, BookCart.class);
		
		JSONObject jsonResponse = new JSONObject(response);
		// Items use container key "items" and element key "item".
		cart.setItems(BookJsonUtils.parseList(jsonResponse, gson, "items", "item", BookItem.class));
		
		return cart;
	}

	public static class Builder {
		private static final String PARAM_CARTKEY = "cartKey";
		private static final String PARAM_ITEMKEYS = "itemKey";
		private static final String PARAM_RA = "ra";
		private static final String PARAM_SHOPID = "shopId";

		private String mCartKey;
		private String mItemKeys;
		private String mRa;
		private String mShopId;
	}
	
	protected BooksDeleteFromCartRequest() {
		super(null, null, null);
	}
}
