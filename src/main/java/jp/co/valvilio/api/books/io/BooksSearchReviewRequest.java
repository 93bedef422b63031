package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookReview;
import jp.co.valvilio.api.books.util.BookJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This class searches reviews.
 * 
 */
public class BooksSearchReviewRequest extends BaseRequest {
    private static final String URL = "https://api.bookstore.example/wrapper/1.0/review/searchReview";
    private static final String TAG = BooksSearchReviewRequest.class
            .getSimpleName();

    /**
     * Enum for sort order of search.
     *
     */
    public enum Sort {
        /** Newest first */
        DATE_NEWEST("1"),
        /** Rating (low to high) */
        RATING_LOWEST("2"),
        /** Rating (high to low) */
        RATING_HIGHEST("3"),
        /** Thirdparty rating (ranking from the lowest) */
        THIRDPARTY_LOWEST("4"),
        /** Thirdparty rating (ranking from the highest) */
        THIRDPARTY_HIGHEST("5");

        /**
         * The codes run from 1 to 5; there is no code for oldest first.
         */
        final String tag;

        private Sort(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Enum for age of people who submitted reviews.
     *
     */
    public enum Age {
        /** All age */
        ALL("0"),
        /** Teens */
        TEENS("1"),
        /** Twenties */
        TWENTIES("2"),
        /** Thirties */
        THIRTIES("3"),
        /** Forties */
        FORTIES("4"),
        /** Fifties */
        FIFTIES("5");

        /**
         * ALL sends "0"; the codes 1 to 5 cover teens through fifties, one decade each.
         */
        final String tag;

        private Age(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Enum for sex of people who submitted reviews.
     *
     */
    public enum Sex {
        /** all */
        ALL("0"),
        /** male only */
        MALE("1"),
        /** female only */
        FEMALE("2");

        /**
         * ALL sends "0" and applies no sex filter.
         */
        final String tag;

        private Sex(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Enum for evaluation of people who submitted reviews.
     *
     */
    public enum Evaluation {
        /** all */
        ALL("0"),
        /** 1 */
        STAR1("1"),
        /** 2 */
        STAR2("2"),
        /** 3 */
        STAR3("3"),
        /** 4 */
        STAR4("4"),
        /** 5 */
        STAR5("5");

        /**
         * STARn sends the digit n, for example STAR3 sends "3"; ALL sends "0".
         */
        final String tag;

        private Evaluation(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Enum for purchase of people who submitted reviews.
     *
     */
    public enum Purchase {
        /** by purchased only */
        OWNING("1"),
        /** all */
        OWNING_OR_RETURNED("2");

        /**
         * Unlike the other filters there is no "0" value, and OWNING_OR_RETURNED ("2") is the
         * broadest choice.
         */
        final String tag;

        private Purchase(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Holds the parameters of a {@link BooksSearchReviewRequest}.
     */
    public static class Builder {
        /**
         * These are the query parameter names on the wire. Some differ from the field names:
         * mPurchase goes out as "buyFlag" and mSort as "sort".
         */
        private static final String PARAM_MANAGEDNO = "managedNo";
        private static final String PARAM_SHOPID = "shopId";
        private static final String PARAM_AGE = "age";
        private static final String PARAM_SEX = "sex";
        private static final String PARAM_PURCHASE = "buyFlag";
        private static final String PARAM_EVALUATION = "evaluation";
        private static final String PARAM_SORT_METHOD = "sort";
        private static final String PARAM_HITS = "hits";
        private static final String PARAM_PAGE = "page";

        private String mManagedNo;
        private String mShopId;
        private Age mAge;
        private Sex mSex;
        private Purchase mPurchase;
        private Evaluation mEvaluation;
        private Sort mSort;
        /**
         * Boxed, so an unset hits or page stays null and can be told apart from 0.
         */
        private Integer mHits;
        private Integer mPage;
    }

    /**
     * <p>
     * Initializes {@link BooksSearchReviewRequest}.
     */
    protected BooksSearchReviewRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseReviews(body);
    }

    /**
     * Parse response body and construct into list of {@link BookReview}
     * objects.
     *
     * @param body
     *            String of response body.
     *
     * @return {@link List} of {@link BookReview} objects.
     *
     * @throws JSONException
     *             If the body cannot be parsed.
     */
    protected List<BookReview> parseReviews(String body)
            throws JSONException {
        Gson gson = new Gson();

        // org.json throws JSONException here when the body is not a JSON object.
        JSONObject jsonBody = new JSONObject(body);

        // Reviews sit under the outer key "results", with each entry under "result".
        return BookJsonUtils.parseJsonToList(jsonBody, gson, "results",
                "result", BookReview.class);
    }

}
