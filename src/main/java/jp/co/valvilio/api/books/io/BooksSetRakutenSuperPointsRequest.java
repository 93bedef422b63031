package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookResponseStatus;

/**
 * <p>
 * This class sets the number of super points used in a purchase.
 * 
 */
public class BooksSetRakutenSuperPointsRequest extends BaseRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/point/setPoint";

    private static final String TAG = BooksSetRakutenSuperPointsRequest.class
            .getSimpleName();

    /**
     * Enum for usage type of points used for purchase.
     * 
     * 
     */
    public enum PointUsage {
        /** Not use points for purchasing. */
        UNUSE("-1"),
        /** Use all available points for purchasing. */
        USE_ALL("0"),
        /** Use specified amount of points for purchasing. */
        USE_PART("1");

        /**
         * UNUSE is "-1", so "0" means use all points, not use zero points.
         */
        final String tag;

        private PointUsage(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Enum for point policy when setting points.
     * 
     * 
     */
    public enum PointPolicy {
        /**
         * Cash priority.
         */
        PRIORITY_CACHE("1"),

        /**
         * Super points priority.
         */
        SUPER_POINT("2");

        /**
         * The codes "1" and "2" are sent as strings.
         */
        final String tag;

        private PointPolicy(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Holds the parameters of a {@link BooksSetRakutenSuperPointsRequest}.
     */
    public static class Builder {

        private String mStepKey;
        /**
         * A primitive int, so the amount is 0 when never set, unlike the boxed counts in other
         * builders.
         */
        private int mUsePoint;
        private PointUsage mUsePointType;
        private PointPolicy mUsePointPolicy;

    }

    /**
     * <p>
     * Initializes {@link BooksSetRakutenSuperPointsRequest}.
     */
    protected BooksSetRakutenSuperPointsRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String body) {
        return parsePointStatus(body);
    }

    /**
     * Parse response body and construct into {@link BookResponseStatus} object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookResponseStatus} object.
     */
    protected BookResponseStatus parsePointStatus(String body) {
        Gson gson = new Gson();
        // Declares no JSONException; malformed JSON raises Gson's unchecked JsonSyntaxException.
        return gson.fromJson(body, BookResponseStatus.class);
    }

}
