/*
 * Maps the JSON reply onto a points model object in one Gson pass. parseBody forwards to
 * parsePoints, and the Builder holds a single step key.
 */
package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookRakutenSuperPoint;

public class BooksGetRakutenSuperPointsRequest extends BaseRequest {
	private static final String URL = "https://api.store.example/wrapper/1.0/point/getPoint";
	private static final String TAG = BooksGetRakutenSuperPointsRequest.class.getSimpleName();
	
	@Override
	protected Object parseBody(String response) {
		return parsePoints(response);
	}

	protected BookRakutenSuperPoint parsePoints(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, BookRakutenSuperPoint.class);
	}
	
	public static class Builder {
		private String mStepKey;
	}
	
	protected BooksGetRakutenSuperPointsRequest() {
		// Bare constructor passes null for all three BaseRequest arguments.
		super(null, null, null);
	}
}
