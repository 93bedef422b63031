/*
 * Reads the order list from AZURE_DOMAIN + URL_AZ_ORDER_DELIVERY into R3Order objects. parseBody
 * forwards to parseDeliveryOrders, whose Gson converts the purchase, delivery and status dates
 * through UtcDateTypeAdapter.
 */
package jp.co.valvilio.api.r360.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.r360.R3Config;
import jp.co.valvilio.api.r360.model.R3Order;
import jp.co.valvilio.api.r360.util.UtcDateTypeAdapter;

public class R3OrderDeliveryListRequest extends BaseRequest {

    private static final String URL = R3Config.AZURE_DOMAIN + R3Config.URL_AZ_ORDER_DELIVERY;

    public static class Builder {

        private final String mUserId = null;
        private boolean mIsUpcoming = true;
    }

    @Override
    protected Object parseBody(String body) {
        return parseDeliveryOrders(body);
    }

    /**
     * Parse JSON into a list of orders
     *
     * @param body a JSON string
     * @return a list of R3Order
     */
    protected List<R3Order> parseDeliveryOrders(String body) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UtcDateTypeAdapter())
                .create();
        // The TypeToken keeps the List<R3Order> element type; an empty body gives null rather than
        // an empty list.
        return gson.fromJson(body, new TypeToken<List<R3Order>>() { }.getType());
    }

    protected R3OrderDeliveryListRequest() {
        super(null, null, null);
    }
}
