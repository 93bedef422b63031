package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookDelivery;
import jp.co.valvilio.api.books.util.BookJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BooksGetDeliveriesRequest extends BaseRequest {
	private static final String URL = "https://api.store.example/wrapper/1.0/delivery/getDeliveries";
	private static final String TAG = BooksGetDeliveriesRequest.class.getSimpleName();
	
	/**
	 * Parses the given response body.
	 * @param response	{@link java.lang.String} API response.
	 * @return			{@link List} of {@link BookDelivery} from given response.
	 * @throws			{@link org.json.JSONException}
	 */
	@Override
	protected Object parseBody(String response) throws JSONException {
		return parseDeliveries(response);
	}

	/**
	 * Returns the "delivery" entries under "deliveries". The body must be a JSON object, or
	 * JSONException is thrown.
	 */
	protected List<BookDelivery> parseDeliveries(String response) throws JSONException {
		return BookJsonUtils.parseList(new JSONObject(response), 
				new Gson(), "deliveries", "delivery", BookDelivery.class);
	}
	
	public static class Builder {
		private String mStepKey;
	}
	
	protected BooksGetDeliveriesRequest() {
		super(null, null, null);
	}
}
