/*
 * Maps the JSON reply onto a BookShortUrl with Gson. parseBody forwards to parseShortUrl, and the
 * Builder holds three source URLs as Strings.
 */
package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookShortUrl;

public class BooksCreateShortUrlRequest extends BaseRequest {
	private static final String URL = "https://api.store.example/wrapper/1.0/shortURL/createShortURL";
	private static final String TAG = BooksCreateShortUrlRequest.class.getSimpleName();
	
	@Override
	protected Object parseBody(String response) {
		return parseShortUrl(response);
	}

	protected BookShortUrl parseShortUrl(String response) {
		Gson gson = new Gson();
		// One Gson pass maps the whole body, and no nested list needs a second read.
		return gson.fromJson(response, BookShortUrl.class);
	}

	public static class Builder {
		private String mMobileUrl;
		private String mPcUrl;
		private String mSmartPhoneUrl;
	}
	
	protected BooksCreateShortUrlRequest() {
		super(null, null, null);
	}
}
