package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookGenre;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BooksGenreSearchRequest extends BaseRequest {
	
	/**
	 * Parses the given response body.
	 * @param response	{@link java.lang.String} API response.
	 * @return			{@link List} of {@link BookGenre} objects parsed from given response.
	 * @throws			{@link org.json.JSONException}
	 */
	@Override
	protected Object parseBody(String response) throws JSONException {
		return parseGenres(response);
	}

	/**
	 * Each entry of "children" wraps its genre in a "child" object, which is unwrapped before Gson
	 * maps it. For example, {"children":[{"child":{...}},{"child":{...}}]} gives two genres.
	 */
	protected List<BookGenre> parseGenres(String response) throws JSONException {
		List<BookGenre> 	bookGenres = new ArrayList<BookGenre>();
		JSONArray 			genresJsonArray;
		JSONObject 			jsonObject;
		JSONObject 			genreJsonObject;

		jsonObject = new JSONObject(response);
		
		// A missing "children" key throws JSONException, while an empty array gives an empty list.
		genresJsonArray = jsonObject.getJSONArray("children");
		for (int i = 0; i < genresJsonArray.length(); i++) {
			genreJsonObject = genresJsonArray.getJSONObject(i).getJSONObject("child");
			
			BookGenre bookGenre = new Gson().fromJson(genreJsonObject.toString(), BookGenre.class);
			bookGenres.add(bookGenre);
		}
		
		return bookGenres;
	}
	
	/**
	 * Builds a request for making an API call.
	 *
	 */
	public static class Builder extends RaeRequestBuilder<Builder> {
		@SuppressWarnings("unused")
		private String booksGenreId;
	}
	
	/**
	 * Bare constructor, to be used only internally.
	 */
	protected BooksGenreSearchRequest() {
		super(null, null, null);
	}
}
