/*
 * Builds a BookOrder from the commit reply. parseOrder unwraps the "response" object and lets Gson
 * fill the order from it. It then sets the item and vNews lists from that same object through
 * BookJsonUtils.parseList.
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

public class BooksCommitOrderRequest extends BaseRequest implements TokenableRequest {
	private static final String 	URL = "https://api.store.example/wrapper/1.0/basket/commitOrder";
	private static final String 	TAG = BooksCommitOrderRequest.class.getSimpleName();

	
	@Override
	protected Object parseBody(String response) throws JSONException {
		return parseOrder(response);
	}

	protected BookOrder parseOrder(String response) throws JSONException {
		// Here the order sits under a "response" key. getJSONObject throws JSONException when that
		// key is absent or not an object.
		JSONObject order = new JSONObject(response).getJSONObject("response");
		
		Gson gson = new Gson();
		BookOrder bookOrder = gson.fromJson(order.toString(), BookOrder.class);
		bookOrder.setItems(BookJsonUtils.parseList(order, gson, "items", "item", BookItem.class));
		// vNews entries are read under container key "vNews" with element key "vNewsList".
		bookOrder.setVNewsList(BookJsonUtils.parseList(order, gson, "vNews", "vNewsList", BookVNews.class));
		
		return bookOrder;
	}
	
	public static class Builder {
		private String mCartKey;
		private Boolean mRMailCheck;
		private String mRa;
		private String mShopId;
		private Boolean mShopRatingCheck;
		private String mStepKey;
		private String mVNewsIdList;
	}
	
	protected BooksCommitOrderRequest() {
		super(null, null, null);
	}
}
