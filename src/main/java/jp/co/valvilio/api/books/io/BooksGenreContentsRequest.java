/*
 * Reads genre contents from a JSON reply decoded as EUC-JP. parseGenreContents maps each entry of
 * the top-level "array" onto a BookGenreContents with Gson and returns them in order. getCharset
 * fixes that charset for every response.
 */
package jp.co.valvilio.api.books.io;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookGenreContents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BooksGenreContentsRequest extends BaseRequest {
	private static final String URL = "https://www.store.example/json/genre/";
	private static final String PROTOCOL_CHARSET = "EUC-JP";
	
	private static final String TAG = BooksGenreContentsRequest.class.getSimpleName();

	
	/***
	 * Parses the given response body.
	 * @param	response	{@link java.lang.String} API response.
	 * @return				{@link List} of {@link BookGenreContents} objects parsed from given response.
	 * @throws				{@link org.json.JSONException}
	 */
	@Override
	protected Object parseBody(String response) throws JSONException {
		return parseGenreContents(response);
	}

	protected List<BookGenreContents> parseGenreContents(String response) throws JSONException {
		List<BookGenreContents>	genreContents = new ArrayList<BookGenreContents>();
		JSONObject				jsonObject;
		Gson					gson = new Gson();
		
		jsonObject = new JSONObject(response);
		// A missing "array" key throws JSONException, while an empty array gives an empty list.
		// Example: {"array":[{..},{..}]} yields a two-element list, each entry passed through
		// toString into Gson.
		JSONArray jsonArray = jsonObject.getJSONArray("array");
		
		for (int i = 0; i < jsonArray.length(); i++)
			genreContents.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), BookGenreContents.class));
		
		return genreContents;
	}

	@Override
	protected Charset getCharset(NetworkResponse response) {
		// The response argument is ignored, so its headers never change the EUC-JP choice.
		return Charset.forName(PROTOCOL_CHARSET);
	}
	
	public static class Builder {
		public String mGenreId;
	}
	
	protected BooksGenreContentsRequest() {
		super(null, null, null);
	}
}
