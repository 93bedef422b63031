/*
 * Builds a BookOrder from the step-item delete reply. Gson maps the body, then the item list and
 * the payment card's methods are set from the body read as a JSONObject. The payment and card
 * objects come from Gson's result and are written back after their methods are filled.
 */
package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookCard;
import jp.co.valvilio.api.books.model.BookCardMethod;
import jp.co.valvilio.api.books.model.BookItem;
import jp.co.valvilio.api.books.model.BookOrder;
import jp.co.valvilio.api.books.model.BookPayment;
import jp.co.valvilio.api.books.util.BookJsonUtils;
import jp.co.valvilio.api.common.io.TokenableRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BooksDeleteStepItemRequest extends BaseRequest implements TokenableRequest {
	private static final String 	URL = "https://api.store.example/wrapper/1.0/basket/deleteStepItem";
	private static final String 	TAG = BooksDeleteStepItemRequest.class.getSimpleName();
	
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
		Gson gson = new Gson();
		BookOrder order = gson.fromJson(response, BookOrder.class);
		
		BookPayment  payment;
		BookCard 	 card;
		
		JSONObject jsonResponse = new JSONObject(response);
		
		// Get order items from response
		order.setItems(BookJsonUtils.parseList(jsonResponse, gson, "items", "item", BookItem.class));
		
		// Get payment from response
		payment = order.getPayment();
		// The body must carry a payment with a card, because Gson must have filled both for these
		// getters. getJSONObject also throws JSONException if payment or payment.card is missing
		// in the JSON.
		card = payment.getCard();
		
		// Methods are read from the "method" key of payment.card, with null passed as the element
		// key.
		card.setMethods(BookJsonUtils.parseList(jsonResponse.getJSONObject("payment").getJSONObject("card"), 
				gson, "method", null, BookCardMethod.class));
		payment.setCard(card);

		// Add payment to result
		order.setPayment(payment);
		
		return order;
	}

	public static class Builder {
		private String mCartKey;
		private String mItemKey;
		private String mRa;
		private String mShopId;
		private String mStepKey;
	}
	
	protected BooksDeleteStepItemRequest() {
		super(null, null, null);
	}
}
