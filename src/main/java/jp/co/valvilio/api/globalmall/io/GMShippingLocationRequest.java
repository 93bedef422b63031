package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShippingLocationResult;

/**
 * GMShippingLocationRequest is the Request Class for Shipping Location Request
 * to Global Mall API
 */
public class GMShippingLocationRequest extends BaseRequest {

    private static final String TAG = GMShippingLocationRequest.class.getSimpleName();

    /**
     * API request path
     */
    private static final String PATH = "engine/api/GlobalShopping/ShippingLocationList";

    /**
     * A {@link GMRequestBuilder} subclass used to build
     * {@link GMShippingLocationRequest}s.
     */
    public static class Builder extends GMRequestBuilder<GMShippingLocationRequest.Builder> {
        private static final String MALL_ID = "mallId";
        private String mallId;

    }

    @Override
    protected Object parseBody(String data) {
        return parseResponse(data);
    }

    /**
     * The whole body is mapped by Gson with no status check.
     */
    protected GMShippingLocationResult parseResponse(String data) {
        return new Gson().fromJson(data, GMShippingLocationResult.class);
    }

    protected GMShippingLocationRequest() {
        super(null, null, null);
    }
}
