/*
 * Parses keyword item search results into a VelrizoItemSearchResult made of a paginated item list
 * plus optional tag and genre sections. It also adds repeated tagId parameters to the request URL.
 * The page counters are read directly from the response. Items are unwrapped from their "Item"
 * wrappers and mapped with a Gson that has a Double deserializer registered, and their image URLs
 * are flattened as in the ranking parser. The tag and genre sections are parsed only when the
 * matching flag was sent as a GET parameter, reusing VelrizoTagSearchRequest.parseTagGroups and
 * VelrizoGenreSearchRequest.parseGenreInformation.
 */
package jp.co.valvilio.api.velrizo.io;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.velrizo.model.VelrizoItemSearchResult;
import jp.co.valvilio.api.velrizo.model.VelrizoPaginatedResult;
import jp.co.valvilio.api.velrizo.model.VelrizoSearchItem;
import jp.co.valvilio.api.velrizo.model.type.ItemSortType;
import jp.co.valvilio.api.velrizo.model.type.PurchaseType;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a request and performs a Search for an Item by a keyword. The results of this search will
 * be {@link VelrizoSearchItem}.
 */
public class VelrizoItemSearchRequest extends BaseRequest {

    private static final String PATH = "engine/api/IchibaItem/Search/20150727";
    /**
     * Each inner list is one tag group, sent in getUrl as its own tagId parameter with its ids
     * joined by commas. When this is null, getUrl adds no tagId.
     */
    private List<List<Integer>> mTagIds;

    /**
     * Builder for {@link VelrizoItemSearchRequest}.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {

        private String mKeyword;
        private List<String> mItemCodes = null;
        private String mShopId;
        private String mAffiliateId;
        private String mShopCode;
        private Long mGenreId;
        /**
         * Defaults are page 1, 30 hits per page and standard sort. The Boolean flags start as
         * false rather than null, and the list and set fields start as null.
         */
        private int mPage = 1;
        private int mHits = 30;
        private ItemSortType mSort = ItemSortType.STANDARD;
        private Long mMinPrice;
        private Long mMaxPrice;
        private Integer mAsurakuArea = null;
        private Boolean mAvailability = false;
        private Boolean mPostageFlag = false;
        private Boolean mPointRateFlag = false;
        private Boolean mCreditcardFlag = false;
        private Boolean mAsurakuFlag = false;
        private Boolean mGiftFlag = false;
        private Boolean mReviewFlag = false;
        private Boolean mImageFlag = false;
        private List<List<Integer>> mTagIds = null;
        private Set<PurchaseType> mPurchaseTypes = null;
        private List<String> mItemURLs = null;
        private String mNGKeyword;
        private Boolean mTagInformationFlag = false;
        private Boolean mGenreInformationFlag = false;
        private Boolean mSetRequiredParameters = false;
        private Boolean mBroadSearchFlag = false;

        /**
         * Appends a list using commas.
         *
         * @param list the list to append.
         * @return a string which represents the list.
         */
        private static <T> String joinValues(List<T> list) {
            // A null list gives null; an empty list gives "". For example, [1, 2, 3] becomes
            // "1,2,3". toString is called on every element, so elements must not be null.
            if (list == null) {
                return null;
            }

            StringBuilder sb = new StringBuilder();
            for (T obj : list) {
                // The separator is added before every element except the first, so the result
                // never starts or ends with a comma.
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(obj.toString());
            }
            return sb.toString();
        }
    }

    @Override
    protected Object parseBody(String response) throws VolleyError, JSONException {
        return parseSearchResult(response);
    }

    protected VelrizoItemSearchResult parseSearchResult(String response)
            throws VolleyError, JSONException {

        GsonBuilder builder = new GsonBuilder();
        // Every Double-typed field of an item is read through
        // VelrizoJsonUtils.DoubleNanDeserializer instead of Gson's default Double handling.
        builder.registerTypeAdapter(Double.class, new VelrizoJsonUtils.DoubleNanDeserializer());
        Gson gson = builder.create();

        List<VelrizoSearchItem> items = new ArrayList<>();

        JSONObject responseObj = new JSONObject(response);

        VelrizoJsonUtils.throwIfError(responseObj);

        VelrizoItemSearchResult itemSearchResult = new VelrizoItemSearchResult();
        VelrizoPaginatedResult<VelrizoSearchItem> itemResults = new VelrizoPaginatedResult<>();
        // "count", "page", "hits" and "pageCount" are all required ints; if any is missing, getInt
        // throws JSONException.
        itemResults.setTotalItems(responseObj.getInt("count"));
        itemResults.setPage(responseObj.getInt("page"));
        itemResults.setItemsPerPage(responseObj.getInt("hits"));
        itemResults.setTotalPages(responseObj.getInt("pageCount"));

        // items
        JSONArray jsonArray = responseObj.getJSONArray("Items");
        for (int i = 0; i < jsonArray.length(); i++) {
            // As in the ranking parser, the "Item" wrapper is removed, and mediumImageUrls is
            // flattened from objects into their "imageUrl" strings.
            JSONObject item = jsonArray.getJSONObject(i).getJSONObject("Item");
            VelrizoSearchItem velrizoItem
                    = gson.fromJson(item.toString(), VelrizoSearchItem.class);

            JSONArray mediumImageUrls = item.getJSONArray("mediumImageUrls");
            if (mediumImageUrls.length() > 0) {
                String[] images = new String[mediumImageUrls.length()];
                for (int j = 0; j < mediumImageUrls.length(); j++) {
                    images[j] = mediumImageUrls.getJSONObject(j).getString("imageUrl");
                }

                velrizoItem.setMediumImageUrls(images);
            }
            items.add(velrizoItem);
        }
        itemResults.setItems(items);
        itemSearchResult.setItemResult(itemResults);

        // Whether the flag is present in the GET parameters decides this, not its value. When it
        // is present, the response must carry a "TagInformation" array.
        if (mSettings.getGetParams().get("tagInformationFlag") != null) {
            itemSearchResult.setTagInformation(VelrizoTagSearchRequest
                    .parseTagGroups(responseObj.getJSONArray("TagInformation")));
        }

        if (mSettings.getGetParams().get("genreInformationFlag") != null) {
            JSONArray genreInformation = responseObj.getJSONArray("GenreInformation");
            // Only the first GenreInformation object is used. An empty array leaves the genre
            // information unset, without raising an error.
            if (genreInformation.length() > 0) {
                itemSearchResult.setGenreInformation(
                        VelrizoGenreSearchRequest.parseGenreInformation(genreInformation
                                .getJSONObject(0)));
            }
        }
        return itemSearchResult;
    }

    @Override
    public String getUrl() {
        // The tagId parameters are added after BaseRequest builds the URL, because the parameter
        // repeats once per group. For example, [[1,2],[3]] adds tagId with "1,2" and tagId with
        // "3", each value encoded by Uri.Builder.
        String url = super.getUrl();
        if (mTagIds != null) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            for (List<Integer> tagGroups : mTagIds) {
                uriBuilder.appendQueryParameter("tagId", Builder.joinValues(tagGroups));
            }
            url = uriBuilder.toString();
        }
        return url;
    }

    /**
     * Default constructor.
     */
    protected VelrizoItemSearchRequest() {
        super(null, null, null);
    }
}
