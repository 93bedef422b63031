package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.Book;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This class retrieves ranking contents.
 * 
 */

public class BooksRankingContentsRequest extends BaseRequest {

    private static final String BASE_URL = "https://bookstore.example/json/ranking/";

    private static final String TAG = BooksRankingContentsRequest.class
            .getSimpleName();

    /**
     * Enum for ranking type.
     * 
     */
    public enum RankingType {
        /** Overall(Genre) ranking type */
        ALL("sales"),
        /** New release ranking type */
        NEW("new"),
        /** Preorder ranking type */
        PREORDER("preorder");

        /**
         * Package-private and without a getter, unlike the other request enums. ALL maps to
         * "sales", not "all".
         */
        final String tag;

        private RankingType(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Holds the parameters of a {@link BooksRankingContentsRequest}.
     */
    public static class Builder {

        private RankingType mRankingType;
        private String mBooksGenreId;
    }

    /**
     * <p>
     * Initializes {@link BooksRankingContentsRequest}.
     */
    protected BooksRankingContentsRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseRankingBooks(body);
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
    protected List<Book> parseRankingBooks(String body) throws JSONException {
        // Starts empty, so a JSON null under "Items" yields an empty list rather than null.
        List<Book> books = new ArrayList<Book>();

        Gson gson = new Gson();
        JSONObject json = new JSONObject(body);
        // get throws JSONException when "Items" is absent. An explicit JSON null is allowed and
        // handled below.
        Object o = json.get("Items");

        // The check is against JSONObject.NULL, not Java null, because org.json stores a JSON null
        // as that sentinel.
        if (!o.equals(JSONObject.NULL)) {
            // Any non-null value must be an array; another type fails this cast with
            // ClassCastException.
            JSONArray temp = (JSONArray) o;
            for (int i = 0; i < temp.length(); i++) {
                JSONObject item = temp.getJSONObject(i);
                // Each entry wraps its book under "Item", which is turned back into text for Gson.
                // The list keeps the array order, so ranking order is preserved.
                Book book = gson.fromJson(item.getJSONObject("Item").toString(),
                        Book.class);
                books.add(book);
            }

        }

        return books;
    }

}
