/*
 * Parses purchase history from AZURE_DOMAIN + URL_AZ_ORDER_HISTORY into R3Order objects, using the
 * same Gson setup as the delivery list. The class also implements TokenableRequest.
 */
package jp.co.valvilio.api.r360.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.r360.R3Config;
import jp.co.valvilio.api.r360.model.R3Order;
import jp.co.valvilio.api.r360.util.UtcDateTypeAdapter;

/**
 * Request order purchase history
 */
public class R3OrderHistoryListRequest extends BaseRequest implements TokenableRequest {

    private static final String URL = R3Config.AZURE_DOMAIN + R3Config.URL_AZ_ORDER_HISTORY;

    public static class Builder {

        private final String mUserId = null;
    }

    @Override
    protected Object parseBody(String body) {
        return parseOrderHistory(body);
    }

    /**
     * Parse JSON into a list of orders
     *
     * @param body a JSON string
     * @return a list of R3Order
     */
    protected List<R3Order> parseOrderHistory(String body) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UtcDateTypeAdapter())
                .create();
        // History and delivery responses share the R3Order model, so equality and parceling behave
        // the same for both lists.
        return gson.fromJson(body, new TypeToken<List<R3Order>>() { }.getType());
    }

    protected R3OrderHistoryListRequest() {
        super(null, null, null);
    }

}
