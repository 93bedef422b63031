/*
 * Parses the suggest endpoint's JSON array body into a SearchSuggestionResult. parseBody defers to
 * parseSuggestionResult, which reads element 0 as the echoed input, element 1 as the keyword list
 * and element 2 as a genre block. It builds one SearchSuggestion per keyword, with GenreItems
 * resolved through the block's id-to-name object. The enums map constants to the short strings
 * their getTag methods return.
 */
package jp.co.valvilio.api.search.io;

import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.model.GenreItem;
import jp.co.valvilio.api.search.SearchConfig;
import jp.co.valvilio.api.search.model.SearchSuggestion;
import jp.co.valvilio.api.search.model.SearchSuggestionResult;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Request of search suggestions from the Search & Suggest API.
 */
public class SearchSuggestionsRequest extends BaseRequest {
	public static final int SUGGESTID_ANDROID_VELRIZO = 55;
	public static final int SUGGESTID_ANDROID_BOOKS = 58;

	private static final String	TAG = SearchSuggestionsRequest.class.getSimpleName();
	private static final String URL = SearchConfig.URL_SUGGEST;
	
	public enum SortLogic {
		NONE("none"),
		SWG("swg");
		final String tag;
		
		private SortLogic(String tag) {
			this.tag = tag;
		}

		public String getTag() {
			return tag;
		}
	}

	public enum OutputFormat {
		OS("os"),
		OSGENRE("osgenre");
		
		final String tag;
		private OutputFormat(String tag) {
			this.tag = tag;
		}
		
		public String getTag() {
			return tag;
		}
	}
	
	public enum Collection {
		
		BOOKS("books"),
		/**
		 * VELRIZO is sent as "dir". The wire value differs from the constant name.
		 */
		VELRIZO("dir");
		
		final String tag;
		private Collection(String tag) {
			this.tag = tag;
		}

		public String getTag() {
			return tag;
		}
	}
	
	public static class Builder {
		private SortLogic mSortLogic;
		private int mHits;
		private long mRequestId;
		private Collection mCollection;
		private String mEncoding;
		private String mLanguageOfResult;
		private String mGenre;
		private int mSuggestId;
		private OutputFormat mOutputFormat;
		
		private static final String mCallbackName = "json";
		private String mQuery;
	}
	
	/**
	 * Null and zero-length are treated alike, so an absent section and an empty one both skip the
	 * same work.
	 */
	private boolean isEmptyArray(JSONArray arr) {
		return (arr == null || arr.length() == 0);
	}
	
	@Override
	protected Object parseBody(String body) throws JSONException {
		return parseSuggestionResult(body);
	}
	
	protected SearchSuggestionResult parseSuggestionResult(String body) throws JSONException {
		SearchSuggestionResult suggestionResult = new SearchSuggestionResult();
		
		ArrayList<SearchSuggestion>	suggestions = new ArrayList<SearchSuggestion>();
		
		JSONArray bodyJSON;
	
		// A body that is not a JSON array throws JSONException here, which propagates through
		// parseBody.
		bodyJSON = new JSONArray(body);
	
		// set input query
		suggestionResult.setInput(bodyJSON.getString(0));

		// get list of suggested keywords
		JSONArray keywords = bodyJSON.isNull(1) ? null : bodyJSON.getJSONArray(1);
		
		// With no keywords, setSuggestions is never called and the result keeps the empty list its
		// constructor made.
		if(!isEmptyArray(keywords)) {
			// get list of genres with names
			JSONArray genres = bodyJSON.isNull(2) ? null : bodyJSON.getJSONArray(2);
	
			// genres array within [ ]
			JSONArray genresInside = null;
			
			if(!isEmptyArray(genres)) {
				// Element 2 is expected as [perKeywordKeys, idToName]; for example
				// [[["10","20"],[]],{"10":"A","20":"B"}] gives keyword 0 the keys 10 and 20 and
				// gives keyword 1 none.
				genresInside = genres.getJSONArray(0);
			}

			// split the JSON array into keyword and genres chunks
			for(int i = 0; i < keywords.length(); i++) {
				SearchSuggestion suggestion = new SearchSuggestion();
				
				// set keyword
				suggestion.setKeyword(keywords.get(i).toString());
				
				// set genres of the keyword
				JSONArray genreKeys = null;
				
				if(!isEmptyArray(genresInside)) {
					// Index i pairs this key list with the i-th keyword; if genresInside has fewer
					// entries than there are keywords, getJSONArray throws JSONException.
					genreKeys = genresInside.getJSONArray(i);
				}
				
				// set genre
				if(!isEmptyArray(genreKeys)) {
					ArrayList<GenreItem> genreItems = new ArrayList<GenreItem>(genreKeys.length());
					
					for(int j = 0; j < genreKeys.length(); j++) {
						// get id and name JSONObject
						String key = genreKeys.get(j).toString();
						// Each key must exist in the idToName object at genres[1], or getString
						// throws JSONException.
						String name = genres.getJSONObject(1).getString(key);
						
						// setup GenreItem
						GenreItem genreItem = new GenreItem();
						
						int id;
						
						// Keys must be decimal integers; otherwise parseInt throws
						// NumberFormatException, an unchecked exception outside the declared
						// JSONException.
						id = Integer.parseInt(key);
						
						genreItem.setGenreId(id);
						genreItem.setGenreName(name);
						
						// append to genreItems ArrayList
						genreItems.add(genreItem);
					}
					suggestion.setGenres(genreItems);
		
				}
				
				// append to result list
				suggestions.add(suggestion);
			}
			
			suggestionResult.setSuggestions(suggestions);
		}
		
		return suggestionResult;
	}
	
	protected SearchSuggestionsRequest() {
		super(null, null, null);
	}
}
