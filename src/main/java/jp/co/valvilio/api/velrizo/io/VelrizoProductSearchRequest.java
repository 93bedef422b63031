/*
 * Builds a paginated product search result. After the error check, page metadata comes from
 * top-level fields. Each entry of "Products" is unwrapped from its "Product" key and mapped to an
 * item, and its "ProductDetails" entries are unwrapped from "detail", mapped one by one and
 * attached to that item. The Builder keeps the search parameters and their defaults.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.velrizo.model.VelrizoPaginatedResult;
import jp.co.valvilio.api.velrizo.model.VelrizoProductDetail;
import jp.co.valvilio.api.velrizo.model.VelrizoProductItem;
import jp.co.valvilio.api.velrizo.model.VelrizoProductSearchResult;
import jp.co.valvilio.api.velrizo.model.type.ProductSortType;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoProductSearchRequest extends BaseRequest {

    private static final String PATH = "engine/api/Product/Search/20140226";

    @Override
    protected Object parseBody(final String body) throws VolleyError, JSONException {
        return parseProductSearchResult(body);
    }

    protected VelrizoProductSearchResult parseProductSearchResult(
            final String body) throws VolleyError, JSONException {

        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Every Double field of products and details goes through
        // VelrizoJsonUtils.DoubleNanDeserializer, not Gson's default handling.
        gsonBuilder.registerTypeAdapter(Double.class, new VelrizoJsonUtils.DoubleNanDeserializer());
        // One Gson instance serves both products and details, so both get the same Double
        // handling.
        final Gson cleanDeserializer = gsonBuilder.create();
        List<VelrizoProductDetail> productDetails;
        VelrizoProductDetail oneProductDetail;
        JSONArray productDetailArray;
        final ArrayList<VelrizoProductItem> productList = new ArrayList<VelrizoProductItem>();

        // This variable is reused below for each product, which is why it is not final.
        JSONObject jsonResponse = new JSONObject(body);
        VelrizoJsonUtils.throwIfError(jsonResponse);
        // The outer result only wraps the paginated list that is filled below.
        VelrizoProductSearchResult result = new VelrizoProductSearchResult();
        final VelrizoPaginatedResult<VelrizoProductItem> searchResult =
                new VelrizoPaginatedResult<VelrizoProductItem>();

        // The server names differ from the model: count maps to totalItems, hits to itemsPerPage
        // and pageCount to totalPages. For example, count 95 with hits 30 gives pageCount 4. A
        // missing or non-numeric field throws JSONException.
        searchResult.setTotalItems(jsonResponse.getInt("count"));
        searchResult.setPage(jsonResponse.getInt("page"));
        searchResult.setItemsPerPage(jsonResponse.getInt("hits"));
        searchResult.setTotalPages(jsonResponse.getInt("pageCount"));

        JSONArray jsonProductItems = jsonResponse.getJSONArray("Products");
        for (int i = 0; i < jsonProductItems.length(); i++) {
            // The top-level fields have already been read, so overwriting jsonResponse with the
            // current product object loses nothing.
            jsonResponse = jsonProductItems.getJSONObject(i).getJSONObject("Product");
            final VelrizoProductItem productItem = cleanDeserializer.fromJson(
                    jsonResponse.toString(), VelrizoProductItem.class);

            // Each product must carry a ProductDetails array, or the whole parse fails with
            // JSONException.
            productDetailArray = jsonResponse.getJSONArray("ProductDetails");
            // A fresh list per product keeps details from one product out of the next.
            productDetails = new ArrayList<VelrizoProductDetail>();
            for (int j = 0; j < productDetailArray.length(); j++) {
                // Each detail entry is wrapped in a "detail" object, which has to be unwrapped
                // before mapping.
                oneProductDetail = cleanDeserializer.fromJson(productDetailArray.getJSONObject(j)
                        .getJSONObject("detail").toString(), VelrizoProductDetail.class);
                productDetails.add(oneProductDetail);
            }
            // The separately mapped details are set explicitly on the item, so they do not depend
            // on what Gson made of the raw ProductDetails array.
            productItem.setProductDetails(productDetails);
            productList.add(productItem);
        }

        searchResult.setItems(productList);
        result.setProductResult(searchResult);

        return result;
    }

    protected VelrizoProductSearchRequest() {
        super(null, null, null);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {

        private String mProductCode;
        private String mProductId;
        /**
         * OR-matching of keywords starts off.
         */
        private Boolean mOrFlag = false;
        private String mKeyword;
        /**
         * Starts at INVALID_GENRE_ID until a genre is set.
         */
        private Long mGenreId = INVALID_GENRE_ID;
        /**
         * Searches default to the first page with 30 hits per page.
         */
        private Integer mPage = 1;
        private Integer mHits = 30;
        private Long mMinPrice;
        private Long mMaxPrice;
        private ProductSortType mSortType;
        private String mAffiliateId;
        private Boolean mGenreInformationFlag = false;
        /**
         * Starts false because it is a primitive that is never assigned here.
         */
        private boolean mSetRequiredParameter;

        /**
         * Static fields are initialized before any Builder instance, so mGenreId can use this
         * value even though it is declared above.
         */
        public static final long INVALID_GENRE_ID = -1;

        public Builder() {
            // With no sort chosen, results use the standard order.
            mSortType = ProductSortType.STANDARD;
        }

    }
}
