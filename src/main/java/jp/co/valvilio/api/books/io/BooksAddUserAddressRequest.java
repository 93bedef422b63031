/*
 * Maps the JSON reply onto a BookResponseStatus with Gson, and parseBody only forwards to
 * parseStatus. The Builder holds the name, kana, postal and street fields as Strings, and the bare
 * constructor passes null for all three BaseRequest arguments.
 */
package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookResponseStatus;

public class BooksAddUserAddressRequest extends BaseRequest {
	private static final String URL = "https://api.store.example/wrapper/1.0/sender/addSenderAddress";
	private static final String TAG = BooksAddUserAddressRequest.class.getSimpleName();
	
	@Override
	protected Object parseBody(String response) {
		return parseStatus(response);
	}

	protected BookResponseStatus parseStatus(String response) {
		Gson gson = new Gson();
		// The whole body is mapped in one step, with no nested list read separately.
		return gson.fromJson(response, BookResponseStatus.class);
	}
	
	public static class Builder {
		private String mAreaCode;
		private String mCity;
		private String mCityNumber;
		private String mFirstName;
		private String mFirstNameKana;
		private String mLastName;
		private String mLastNameKana;
		private String mPostalCode;
		private String mStateCode;
		private String mStepKey;
		private String mStreet;
		private String mSubscribersNumber;
	}
	
	protected BooksAddUserAddressRequest() {
		super(null, null, null);
	}
}
