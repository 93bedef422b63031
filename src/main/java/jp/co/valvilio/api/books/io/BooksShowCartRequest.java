package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookCart;
import jp.co.valvilio.api.books.model.BookItem;
import jp.co.valvilio.api.books.util.BookJsonUtils;
import jp.co.valvilio.api.common.io.TokenableRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This class retrieves cart contents.
 * 
 */
public class BooksShowCartRequest extends BaseRequest implements TokenableRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/basket/showCart/";

    private static final String TAG = BooksShowCartRequest.class
            .getSimpleName();

    /**
     * Holds the parameters of a {@link BooksShowCartRequest}.
     */
    public static class Builder {

        private static final String PARAM_CARTKEY = "cartKey";
        private static final String PARAM_RA = "ra";
        private static final String PARAM_SHOPID = "shopId";

        private String mCartKey;
        private String mRa;
        /**
         * Final, so it is assigned exactly once. The no-argument constructor delegates, so both
         * paths go through the same assignment.
         */
        private final String mShopId;

        /**
         * Create a new builder object, with default shop id "213310".
         */
        public Builder() {
            // Keeping the default in one constructor means the other stores whatever shopId it
            // gets, null included.
            this("213310");
        }

        /**
         * Create a new builder object.
         * 
         * @param shopId
         *            the shop id.
         */
        public Builder(String shopId) {
            this.mShopId = shopId;
        }
    }

    /**
     * <p>
     * Initializes {@link BooksShowCartRequest}.
     */
    protected BooksShowCartRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseCart(body);
    }

    /**
     * Parse response body and construct into {@link BookCart} object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookCart} object.
     * @throws JSONException
     *             If the body cannot be parsed.
     */
    protected BookCart parseCart(String body) throws JSONException {
        Gson gson = new Gson();
        // Gson fills the cart's top-level fields first. The item list is then parsed separately
        // from the same body.
        BookCart cart = gson.fromJson(body, BookCart.class);

        JSONObject jsonBody = new JSONObject(body);
        // Items come from the outer key "items", with each entry under "item".
        List<BookItem> items = BookJsonUtils.parseJsonToList(jsonBody, gson, "items",
                "item", BookItem.class);

        // Must come after the Gson pass, so the cart holds the list built by parseJsonToList.
        cart.setItems(items);

        return cart;
    }
}
