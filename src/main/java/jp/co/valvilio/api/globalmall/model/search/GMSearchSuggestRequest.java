/*
 * Turns a suggestion response, a JSON array, into a SearchSuggestionResult. Element 0 is the typed
 * input and element 1 the keyword list. Element 2 is an array whose element 0 holds one category
 * id array per keyword and whose element 1 maps each id to its name. parseBody hands the raw body
 * to parseSuggestionResult, which builds one SearchSuggestion per keyword.
 */
package jp.co.valvilio.api.globalmall.model.search;

import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.model.GenreItem;
import jp.co.valvilio.api.search.model.SearchSuggestion;
import jp.co.valvilio.api.search.model.SearchSuggestionResult;

import org.json.JSONArray;
import org.json.JSONException;

public class GMSearchSuggestRequest extends BaseRequest {


    public static class Builder {
        private String apiUrl;
        private String mQuery;
        private long mRequestId;

    }

    /**
     * Check whether an array is null or empty
     * @param array The input array
     * @return True if the input array is null or empty
     *         False if the input array is neither null nor empty
     */
    private boolean isNullOrEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    @Override
    protected Object parseBody(String response) throws JSONException {
        return parseSuggestionResult(response);
    }

    /**
     * Parse the JsonArray-like string response into SearchSuggestion object
     *
     * @param response The JsonArray-like string response
     * @return The SearchSuggestion object
     * @throws JSONException
     */
    protected SearchSuggestionResult parseSuggestionResult(String response) throws JSONException {
        SearchSuggestionResult result = new SearchSuggestionResult();
        ArrayList<SearchSuggestion> suggestions = new ArrayList<SearchSuggestion>();

        JSONArray rootSuggestions = new JSONArray(response);
        // The input is set before any check, so even a response without keywords returns a result
        // carrying it.
        result.setInput(rootSuggestions.getString(0));

        // JSONArray.isNull is true both for a JSON null and for a missing index, so a one-element
        // response also takes the early return below.
        JSONArray keywords = rootSuggestions.isNull(1) ? null : rootSuggestions.getJSONArray(1);
        if (isNullOrEmpty(keywords)) {
            // Early return if there is no keywords
            return result;
        }

        JSONArray intermediateSource = rootSuggestions.isNull(2) ? null : rootSuggestions.getJSONArray(2);
        // Category data is optional: when element 2 is null, absent or empty, the suggestions get
        // no genres.
        JSONArray categoryIdsArray = isNullOrEmpty(intermediateSource) ? null : intermediateSource.getJSONArray(0);

        for (int keywordIndex = 0; keywordIndex < keywords.length(); keywordIndex++) {
            SearchSuggestion suggestion = new SearchSuggestion();

            String keyword = keywords.get(keywordIndex).toString();
            suggestion.setKeyword(keyword);

            // Category arrays are matched to keywords by position, so one is needed at each
            // keyword index; otherwise getJSONArray throws JSONException.
            JSONArray categoryIdsForKeyword = isNullOrEmpty(categoryIdsArray)
                    ? null
                    : categoryIdsArray.getJSONArray(keywordIndex);
            if (!isNullOrEmpty(categoryIdsForKeyword)) {
                ArrayList<GenreItem> genres = new ArrayList<GenreItem>(categoryIdsForKeyword.length());
                for (int genreIdIndex = 0; genreIdIndex < categoryIdsForKeyword.length(); genreIdIndex++) {
                    String id = categoryIdsForKeyword.get(genreIdIndex).toString();
                    // Each id is a key into the name map at element 1. For
                    // ["sh",["shoes"],[[[10]],{"10":"Men"}]], "shoes" gets genre 10 named "Men". A
                    // missing key throws JSONException.
                    String name = intermediateSource.getJSONObject(1).getString(id);

                    GenreItem genreItem = new GenreItem();
                    genreItem.setGenreId(Integer.parseInt(id));
                    genreItem.setGenreName(name);

                    genres.add(genreItem);
                }
                suggestion.setGenres(genres);
            }

            suggestions.add(suggestion);
        }

        result.setSuggestions(suggestions);
        return result;
    }

    protected GMSearchSuggestRequest(){
        super(null,null,null);
    }
}
