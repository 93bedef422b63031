package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.Book;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This class searches the books
 * 
 */
public class BooksTotalSearchRequest extends BaseRequest {

    /**
     * Enum for availability of book to retrieve.
     * 
     *
     */
    public enum Availablility {
        /** All */
        ALL("0"),
        /** Ready(Ships now) */
        IN_STOCK("1"),
        /** Shipping in 3 to 5 days */
        SHIPPING_3_5_DAYS("2"),
        /** Shipping in 3 to 7 days */
        SHIPPING_3_7_DAYS("3"),
        /** Order to vendor */
        ORDER_TO_VENDOR("4"),
        /** Preorder(Accepting) */
        ACCEPTING_PREORDER("5"),
        /** Ask to vendor */
        ASK_TO_VENDOR("6");

        /**
         * The enum name is used as spelled. ALL sends "0", and 1 to 6 select a single availability
         * state.
         */
        final String tag;

        private Availablility(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Enum for sort order of search.
     * 
     *
     */
    public enum Sort {
        /** Standard order */
        NORMAL("standard"),
        /** Sales order */
        SALES("sales"),
        /** Oldest release date first */
        DATE_OLDEST("+releaseDate"),
        /** Newest release date first */
        DATE_NEWEST("-releaseDate"),
        /** Lowest price first */
        PRICE_LOWEST("+itemPrice"),
        /** Highest price first */
        PRICE_HIGHEST("-itemPrice"),
        /** Most reviews first */
        REVIEW_COUNT_HIGHEST("reviewCount"),
        /** Highest review average first */
        REVIEW_AVERAGE_HIGHEST("reviewAverage");

        /**
         * A "+" prefix sorts ascending and "-" descending. For example "+itemPrice" lists the
         * cheapest first and "-itemPrice" the dearest. "reviewCount" and "reviewAverage" carry no
         * sign and rank highest first.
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
     * Holds the parameters of a {@link BooksTotalSearchRequest}.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {
        // List of query parameters
        private static final String PARAM_HITS = "hits";
        /**
         * Some parameter names differ from the field names: mNgKeyword goes out as "NGKeyword" and
         * mIsbnJan as "isbnjan".
         */
        private static final String PARAM_PAGE = "page";
        private static final String PARAM_KEYWORD = "keyword";
        private static final String PARAM_ISBNJAN = "isbnjan";
        private static final String PARAM_NGKEYWORD = "NGKeyword";
        private static final String PARAM_ORFLAG = "orFlag";
        private static final String PARAM_FORMAT = "format";
        private static final String PARAM_AVAILABILITY = "availability";
        private static final String PARAM_BOOKSGENREID = "booksGenreId";
        private static final String PARAM_OUTOFSTOCKFLAG = "outOfStockFlag";
        private static final String PARAM_LIMITEDFLAG = "limitedFlag";
        private static final String PARAM_FIELD = "field";
        private static final String PARAM_SORT = "sort";

        private String mKeyword;
        /**
         * The counts and flags are boxed, so unset values stay null and can be told apart from 0
         * or false.
         */
        private Integer mHits;
        private Integer mPage;
        private String mIsbnJan;
        private String mNgKeyword;
        private Boolean mOrFlag;
        private Boolean mOutOfStockFlag;
        private Boolean mLimitedFlag;
        private Availablility mAvailability;
        private String mBooksGenreId;
        private Sort mSort;

        /**
         * Create a new builder object.
         */
        public Builder() {
            super();
        }
    }

    /**
     * <p>
     * Initializes {@link BooksTotalSearchRequest}.
     */
    protected BooksTotalSearchRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseBooks(body);
    }

    /**
     * Parse response body and construct into list of {@link Book} objects.
     * 
     * @param body
     *            String of response body.
     * @return {@link List} of {@link Book} objects.
     * @throws JSONException
     *             If the body cannot be parsed.
     */
    protected List<Book> parseBooks(String body) throws JSONException {
        List<Book> books = new ArrayList<Book>();
        JSONObject json = new JSONObject(body);

        // getJSONArray throws JSONException when "Items" is missing or JSON null. Unlike the
        // ranking parse, a null "Items" therefore never becomes an empty list.
        JSONArray jArray = json.getJSONArray("Items");

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject temp = jArray.getJSONObject(i);
            // Every entry must wrap its book in an "Item" object, or JSONException is thrown.
            JSONObject jObj = temp.getJSONObject("Item");
            // The book is parsed from the entry's text, and results are appended in array order.
            Book book = new Gson().fromJson(jObj.toString(), Book.class);
            
            books.add(book);
        }

        return books;
    }

}
