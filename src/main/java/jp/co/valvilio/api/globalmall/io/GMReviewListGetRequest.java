/*
 * Maps a review-list reply onto GMReviewList with a default Gson and defines ReviewType, whose
 * text form is its lowercase name.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.GsonBuilder;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMReviewList;

/**
 * GMReviewListGetRequest is the Request Class for Shop Purchase Review Request
 * to Global Mall API
 */
public class GMReviewListGetRequest extends BaseRequest {

    private static final String TAG = GMReviewListGetRequest.class.getSimpleName();

    /**
     * API request path
     */
    private static final String PATH = "engine/api/GlobalShopping/ReviewList";

    /**
     * A {@link GMRequestBuilder} subclass used to build
     * {@link GMReviewListGetRequest}s.
     */
    public static class Builder extends GMRequestBuilder<Builder> {

        /**
         * Query parameter names; mallId is camel case while the others use underscores, so each
         * must match the server spelling exactly.
         */
        private static final String MERCHANT_ID = "merchant_id";
        private static final String MALL_ID = "mallId";
        private static final String SHOP_ID = "shop_id";
        private static final String HITS = "hits";
        private static final String PAGE = "page";
        private static final String ITEM_ID = "item_id";
        private static final String REVIEW_TYPE = "review_type";

        private String merchantId;
        private String mallId;
        private String shopId;
        private int hits;
        private int page;
        private String itemId;
        private ReviewType reviewType;

    }

    @Override
    protected Object parseBody(String data) {
        return parseResponse(data);
    }

    protected GMReviewList parseResponse(String data) {
        // A GsonBuilder with no options set creates a Gson that behaves like new Gson().
        return new GsonBuilder().create().fromJson(data, GMReviewList.class);
    }

    protected GMReviewListGetRequest() {
        super(null, null, null);
    }

    /**
     * Enum class for Review Type
     */
    public enum ReviewType {

        /**
         * The Shop.
         */
        SHOP,

        /**
         * The Item.
         */
        ITEM;

        /**
         * Lowercases the constant name, so SHOP gives "shop" and ITEM gives "item". name() itself
         * is unchanged, so valueOf still needs the uppercase form.
         */
        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

}
