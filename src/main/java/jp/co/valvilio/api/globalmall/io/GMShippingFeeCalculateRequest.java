/*
 * Sends a shipping-fee calculation as a JSON body authorised by an OAuth2 token, and maps the
 * reply when its status is 200. getBody copies the non-null, non-empty values from mParams and
 * serialises them with Gson. When shippingItems is present, it is put back as a JSONArray built
 * from its own Gson text. getHeaders builds a fresh map holding only an Authorization header made
 * of "OAuth2 " plus mToken, and for any other status parseResponse returns an empty result.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShippingFeeCalculateResult;
import jp.co.valvilio.api.globalmall.model.GMShippingItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GMShippingFeeCalculateRequest is the Request Class for Shipping Fee
 * Calculation Request to Global Mall API
 */
public class GMShippingFeeCalculateRequest extends GMBaseRequest {

    private static final String TAG = GMShippingFeeCalculateRequest.class.getSimpleName();

    /**
     * API request path
     */
    private static final String PATH = "engine/api/GlobalShopping/CheckoutShippingFeeCampaignCalculate";

    /**
     * Values read by getBody; the key "shippingItems" gets special handling there.
     */
    private Bundle mParams = new Bundle();

    /**
     * Concatenated into the Authorization header; a null token yields "OAuth2 null".
     */
    private String mToken;

    /**
     * A {@link GMRequestBuilder} subclass used to build
     * {@link GMShippingFeeCalculateRequest}s.
     */
    public static class Builder extends GMRequestBuilder<GMShippingFeeCalculateRequest.Builder> {
        private static final String TOKEN = "token";
        private static final String MERCHANTID = "merchantId";
        private static final String SHOPID = "shopId";
        private static final String MALLID = "mallId";
        private static final String SHOPSHIPPINGMETHODID = "shopShippingMethodId";
        /**
         * Must stay equal to the literal "shippingItems" checked in getBody, or the items would be
         * serialised as a plain nested value.
         */
        private static final String SHIPPINGITEMS = "shippingItems";

        private static final String COUNTRY_CODE = "countryCode";
        private static final String POSTALCODE = "postalCode";
        private static final String STATECODE = "stateCode";
        private static final String CITYCODE = "cityCode";



        private String token;
        private String merchantId;
        private String shopId;
        private String mallId;
        private String shopShippingMethodId;
        private GMShippingItem[] shippingItems;

        private String countryCode;
        private String postalCode;
        private String stateCode;
        private String cityCode;

    }

    @Override
    protected Object parseBody(String data) throws JSONException {
        return parseResponse(data);
    }

    protected GMShippingFeeCalculateResult parseResponse(String data) throws JSONException {
        GMShippingFeeCalculateResult calculateShippingFeeResult = new GMShippingFeeCalculateResult();
        JSONObject jsObj = new JSONObject(data);
        // getInt throws a JSONException if status is missing; any status other than 200 returns
        // the empty result created above.
        int status = jsObj.getInt("status");
        if (status == 200)
            calculateShippingFeeResult = new Gson().fromJson(jsObj.toString(), GMShippingFeeCalculateResult.class);
        return calculateShippingFeeResult;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    @Override
    public byte[] getBody() {

        byte[] data = null;
        JSONObject paramsJSON = new JSONObject();
        Map<String, Object> params = new HashMap<String, Object>();

        for (String key : mParams.keySet()) {
            Object value = mParams.get(key);
            // Skips nulls and values whose String.valueOf text is empty, so those keys are left
            // out of the JSON entirely.
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                params.put(key, value);
            }
        }
        try {
            Gson gson = new Gson();
            // paramsJSON is rebuilt from params in both branches; shippingItems is added only when
            // present.
            if (params.containsKey("shippingItems")) {
                // The items are serialised separately and removed from the map; for example, two
                // GMShippingItem objects become a two-element array under shippingItems.
                JSONArray shippingItems = new JSONArray(gson.toJson(params.get("shippingItems")));
                params.remove("shippingItems");
                paramsJSON = new JSONObject(gson.toJson(params));
                paramsJSON.put("shippingItems", shippingItems);
            } else {
                paramsJSON = new JSONObject(gson.toJson(params));
            }

            // The map is a HashMap, so key order in the JSON text is not fixed.
            data = paramsJSON.toString().getBytes("utf-8");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
            return null;
        }

        return data;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built instead of extending the superclass headers, so only Authorization is
        // sent.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "OAuth2 " + mToken);
        return headers;
    }

}
