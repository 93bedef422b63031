/*
 * Builds a BookCardPayment from the payment reply. parsePayment maps the "cardPayment" object with
 * Gson, and parseCards fills its card list. The top-level "payments" list is then set through
 * BookJsonUtils.parseList. Cards may arrive as a single object or an array, and parseCards handles
 * both.
 */
package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookCard;
import jp.co.valvilio.api.books.model.BookCardMethod;
import jp.co.valvilio.api.books.model.BookCardPayment;
import jp.co.valvilio.api.books.model.BookPayment;
import jp.co.valvilio.api.books.util.BookJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BooksGetPaymentRequest extends BaseRequest {
	private static final String URL = "https://api.store.example/wrapper/1.0/payment/getPayment";
	private static final String TAG = BooksGetPaymentRequest.class.getSimpleName();
	
	/**
	 * Receives the cardPayment object, not the whole reply, whatever the parameter name says.
	 * Every path that returns normally sets a card list, which is empty when "cards" is JSON null.
	 */
	private void parseCards(JSONObject jsonResponse, Gson gson, BookCardPayment cardPayment) throws JSONException {
		List<BookCard> cardList = new ArrayList<BookCard>();
		// get throws JSONException when the key is absent, so "cards" must be present, even if
		// null.
		if (jsonResponse.get("cards").equals(JSONObject.NULL)) {
			cardPayment.setCards(cardList);
			return;
		}
		JSONObject cardsJsonObject = jsonResponse.getJSONObject("cards");
		
		Object mcard = cardsJsonObject.get("card");
		// Example: "card":{...} yields a one-card list, and "card":[{...},{...}] a two-card list.
		// Each card gets its methods from its own "methods"/"method" keys.
		if (mcard instanceof JSONObject) {
			// There is only one card
			BookCard card = gson.fromJson(mcard.toString(), BookCard.class);
			card.setMethods(BookJsonUtils.parseList((JSONObject) mcard, gson, "methods", "method", BookCardMethod.class));
			cardList.add(card);
		} else {
			// There is more than one card
			JSONArray cardsJsonArray = (JSONArray) mcard;
			for (int i = 0; i < cardsJsonArray.length(); i++) {
				JSONObject cardJsonObject = cardsJsonArray.getJSONObject(i);
				BookCard card = gson.fromJson(cardJsonObject.toString(), BookCard.class);
				card.setMethods(BookJsonUtils.parseList(cardJsonObject, gson, "methods", "method", BookCardMethod.class));
				cardList.add(card);
			}
		}
		
		cardPayment.setCards(cardList);
	}

	@Override
	protected Object parseBody(String response) throws JSONException {
		return parsePayment(response);
	}

	protected BookCardPayment parsePayment(String response) throws JSONException {
		Gson gson = new Gson();
		JSONObject jsonResponse = new JSONObject(response);
		
		// Parse card payment
		JSONObject cardPaymentJsonObject = jsonResponse.getJSONObject("cardPayment");
		BookCardPayment cardPayment = gson.fromJson(cardPaymentJsonObject.toString(), BookCardPayment.class);
		
		// Parse card list
		parseCards(cardPaymentJsonObject, gson, cardPayment);
		
		// Parse payments
		cardPayment.setPayments(BookJsonUtils.parseList(jsonResponse, gson, "payments", "payment", BookPayment.class));
		
		return cardPayment;
	}

	public static class Builder {
		private String mShopId;
		private String mStepKey;
	}
	
	protected BooksGetPaymentRequest() {
		super(null, null, null);
	}
}
