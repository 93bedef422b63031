/*
 * Builds a BookOrder from the confirm reply. Gson maps the whole body, then the item and vNews
 * lists are set from the same body, read again as a JSONObject, through BookJsonUtils.parseList.
 * The Builder holds the confirm parameters, including a primitive quick-step flag.
 */
package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookItem;
import jp.co.valvilio.api.books.model.BookOrder;
import jp.co.valvilio.api.books.model.BookVNews;
import jp.co.valvilio.api.books.util.BookJsonUtils;
import jp.co.valvilio.api.common.io.TokenableRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BooksConfirmOrderRequest extends BaseRequest implements TokenableRequest {
	private static final String 	URL = "https://api.store.example/wrapper/1.0/basket/confirmOrder";
	private static final String 	TAG = BooksConfirmOrderRequest.class.getSimpleName();

	
	/**
	 * Parses the given response body.
	 * @param response	{@link java.lang.String} API response.
	 * @return			{@link BookOrder} object parsed from given response.
	 * @throws			{@link org.json.JSONException}
	 */
	@Override
	protected Object parseBody(String response) throws JSONException {
		return parseOrder(response);
	}

	protected BookOrder parseOrder(String response) throws JSONException {
		BookOrder	order;
		Gson		gson = new Gson();
		JSONObject	jsonResponse;
		
		// Gson runs first so the order exists before the list setters run. For an empty body Gson
		// yields null, and the JSONObject constructor then throws JSONException.
		order = gson.fromJson(response, BookOrder.class);
		jsonResponse = new JSONObject(response);
		order.setItems(BookJsonUtils.parseList(jsonResponse, gson, "items", "item", BookItem.class));
		// Both lists come from the top level of the body, with keys "items"/"item" and
		// "vNews"/"vNewsList".
		order.setVNewsList(BookJsonUtils.parseList(jsonResponse, gson, "vNews", "vNewsList", BookVNews.class));
		
		return order;
	}

	public static class Builder {
		private String mCartKey;
		private String mItemKeys;
		private String mItemUnits;
		private String mPassword;
		private String mRa;
		private String mShopId;
		private boolean mUseQuickStep;
		private String mUserId;
	}
	
	protected BooksConfirmOrderRequest() {
		super(null, null, null);
	}
}
