/*
 * Turns the body returned for a submit call into a SearchResponseStatus. The overridden parseBody
 * hook passes the raw string to parseResponseStatus, which lets Gson map it using the statusCode
 * and statusMessage keys declared on that model.
 */
package jp.co.valvilio.api.search.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.search.SearchConfig;
import jp.co.valvilio.api.search.model.SearchResponseStatus;

/**
 * Request of search and submit suggestion results from the Search & Suggest API.
 */
public class SearchSubmitSuggestionRequest extends BaseRequest {
	
	private static final String	TAG = SearchSubmitSuggestionRequest.class.getSimpleName();
	private static final String URL = SearchConfig.URL_SUBMIT;
	
	public enum SubmitWay {
		/**
		 * getTag yields these strings, "1" and "2", rather than the constant names.
		 */
		CLICK_SEARCH("1"),
		CLICK_SUGGESTION("2");
		
		final String tag;
		private SubmitWay(String tag) {
			this.tag = tag;
		}
		
		public String getTag() {
			return tag;
		}
	}
	public static class Builder {
		private long mRequestId;
		private String mQuery;
		private SubmitWay mSubmitWay;
		private String mSelectedKeyword;
		private int mSelectedCandidateIndex;
		private boolean mSuggestUsing;
		
		private SearchSuggestionsRequest.Collection mCollection;
		private int mSuggestSwitch;
		private int mSuggestId;
	}
	
	@Override
	protected Object parseBody(String body) {
		return parseResponseStatus(body);
	}
	
	protected SearchResponseStatus parseResponseStatus(String body) {
		
		// A fresh Gson is built on each call; malformed JSON makes fromJson throw
		// JsonSyntaxException, which parseBody does not catch.
		Gson gson = new Gson();
		return gson.fromJson(body, SearchResponseStatus.class);
		
	}
	
	protected SearchSubmitSuggestionRequest() {
		super(null, null, null);
	}
	
}
