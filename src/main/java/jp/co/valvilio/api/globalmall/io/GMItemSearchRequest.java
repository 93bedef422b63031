/*
 * Builds the form-encoded POST body and the headers for an item search call, and maps the JSON
 * reply onto a GMItemSearchResult with Gson. getBody asks getParams for a map that merges the
 * superclass params with every non-null, non-empty value in mParams. It then hands that map,
 * mFilterBuilder and the params encoding to encodeParams. encodeParams writes URL-encoded
 * key=value pairs, then one "filter" pair per filter query string, then one "facet" pair per
 * FACET_IDS entry. getHeaders adds an Authorization header from Config.ACCESS_TOKEN, and an empty
 * params map sends the superclass body instead.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.search.SearchFilter;

/**
 * GMItemSearchRequest is the Request Class for Item Search Request to Global
 * Mall API
 */
public class GMItemSearchRequest extends GMBaseRequest {

    /**
     * Log tag for the verbose traces of the body as each stage is appended.
     */
    private static final String TAG = GMItemSearchRequest.class.getSimpleName();

    /**
     * API request path
     */
    private static final String PATH = "engine/api/GlobalShopping/ItemSearch";

    /**
     * Sorting by score (DESC)
     */
    public static final String SORTBY_SCORE_DESC = "-score";

    /**
     * Sorting by release(DESC)
     */
    public static final String SORTBY_RELEASE_DESC = "-update_time";

    /**
     * Facet specs appended in this order as repeated "facet" parameters to each body encodeParams
     * builds; each asks for value counts, up to 1000 values, with a minimum count of 1.
     */
    private static final String[] FACET_IDS = new String[] {
        "field:rakuten_product_category_id1 type:value.count limit:1000 mincount:1",
        "field:rakuten_product_category_id2 type:value.count limit:1000 mincount:1",
        "field:rakuten_product_category_id3 type:value.count limit:1000 mincount:1",
        "field:campaign_type type:value.count limit:1000 mincount:1",
        "field:is_free_shipping type:value.count limit:1000 mincount:1",
        "field:item_point_rate type:value.count limit:1000 mincount:1",
    };

    /**
     * Source of the values that getParams copies into the request; empty until values are put.
     */
    private Bundle mParams = new Bundle();

    /**
     * Filter source read by getBody; when null, encodeParams writes no filter pairs.
     */
    private SearchFilter.Builder mFilterBuilder;

    /**
     * Appends map entries first, then filter pairs, then facet pairs, each followed by '&', so the
     * result always ends in '&'. For example, {query=a b} with no filter gives "query=a+b&"
     * followed by six "facet=..." pairs. Map entries come out in the map's iteration order, and an
     * unsupported encoding name is rethrown as a RuntimeException.
     */
    private byte[] encodeParams(Map<String, String> params,
            SearchFilter.Builder filterBuilder, String paramsEncoding) {

        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            Log.v(TAG, "EncodedParams:" + encodedParams.toString());
            // Every filter query string goes under the same key "filter", so the server receives
            // one repeated parameter rather than numbered keys.
            if (filterBuilder != null) {
                for (String filterQuery : filterBuilder.buildQueryStrings()) {
                    encodedParams.append("filter");
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(filterQuery, paramsEncoding));
                    encodedParams.append('&');
                }
                Log.v(TAG, "EncodedQueryFilter:" + encodedParams.toString());
            }
            for (int i = 0; i < FACET_IDS.length; i++) {
                encodedParams.append("facet");
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(FACET_IDS[i], paramsEncoding));
                encodedParams.append('&');
            }
            Log.v(TAG, "EncodedQueryFilterFacet:" + encodedParams.toString());
            // The text is turned into bytes with the same encoding used for percent-encoding, so
            // both steps agree on the charset.
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * A {@link GMRequestBuilder} subclass used to build
     * {@link GMItemSearchRequest}s.
     */
    public static class Builder extends GMRequestBuilder<GMItemSearchRequest.Builder> {
        private static final String MALL_ID = "mallId";

        private static final String QUERY = "query";
        private static final String FILTER = "filter";

        public static final String FACET = "facet";

        private static final String SORT_BY = "sortby";
        private static final String HITS = "hits";
        private static final String OFFSET = "offset";

        private static final String QUERY_VERSION = "queryversion";

        private String mallId;
        private String query;
        private String sortBy;
        private int count;
        private String offset;
        private SearchFilter.Builder filter;

    }

    /**
     * Delegates to parseResponse so the typed parse can be overridden separately.
     */
    @Override
    protected Object parseBody(String data) {
        return parseResponse(data);
    }

    /**
     * A new Gson maps the whole reply; fields missing from the JSON keep their defaults.
     */
    protected GMItemSearchResult parseResponse(String data) {
        return new Gson().fromJson(data, GMItemSearchResult.class);
    }

    @Override
    public byte[] getBody() {
        Map<String, String> params = getParams();
        // Only a non-empty map goes through encodeParams, and that is the only path that adds
        // filter and facet pairs.
        if (params != null && params.size() > 0) {
            return encodeParams(params, mFilterBuilder, getParamsEncoding());
        }

        return super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        // Any empty map, including the immutable Collections.emptyMap(), is swapped for a new
        // HashMap so put can succeed; a non-empty superclass map is changed in place.
        headers = headers == null || headers.equals(Collections.emptyMap()) ? new HashMap<String, String>() : headers;
        headers.put("Authorization", Config.ACCESS_TOKEN);
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params = params == null || params.equals(Collections.emptyMap()) ? new HashMap<String, String>() : params;
        // Each value is copied as its String.valueOf text, so an Integer 20 becomes "20"; nulls
        // and empty texts are skipped, and a key already present is overwritten.
        for (String key : mParams.keySet()) {
            Object value = mParams.get(key);
            if (value != null) {
                String valueStr = String.valueOf(value);
                if (valueStr.length() != 0) {
                    params.put(key, valueStr);
                }
            }
        }
        return params;
    }
}
