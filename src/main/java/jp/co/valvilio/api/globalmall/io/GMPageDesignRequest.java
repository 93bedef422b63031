/*
 * Sends a page-design query as a JSON body and maps the reply to GMPageDesignResult when the
 * reply's status is 200. getBody copies the non-null, non-empty values from mParams, serialises
 * them with Gson, and puts widgetTypes back as a JSONArray. getHeaders adds an Authorization
 * header from Config.ACCESS_TOKEN. For any other status, parseResponse returns an empty
 * GMPageDesignResult.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GMPageDesignRequest is the Request Class for Page Design Request to Global
 * Mall API
 */
public class GMPageDesignRequest extends GMBaseRequest {

    private static final String TAG = GMPageDesignRequest.class.getSimpleName();

    /**
     * API request path
     */
    private static final String PATH = "engine/api/GlobalShopping/PageDesign";

    /**
     * Values read by getBody; the key "widgetTypes" gets special handling there.
     */
    private Bundle mParams = new Bundle();

    /**
     * A {@link GMRequestBuilder} subclass used to build
     * {@link GMPageDesignRequest}s.
     */
    public static class Builder extends GMRequestBuilder<Builder> {

        private static final String SHOP_ID = "shopId";
        private static final String MERCHANT_ID = "merchantId";
        private static final String WIDGET_TYPES = "widgetTypes";

        private String shopId;
        private String merchantId;
        private String[] widgetTypes;

    }

    @Override
    protected Object parseBody(String data) throws JSONException {
        return parseResponse(data);
    }

    /**
     * getInt throws a JSONException if status is missing; a status such as 404 yields an empty
     * result rather than an error.
     */
    protected GMPageDesignResult parseResponse(String data) throws JSONException {
        GMPageDesignResult pageDesignResult = new GMPageDesignResult();

        JSONObject jsObj = new JSONObject(data);
        int status = jsObj.getInt("status");
        if (status == 200) {
            pageDesignResult = new Gson().fromJson(data, GMPageDesignResult.class);
        }
        return pageDesignResult;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    @Override
    public byte[] getBody() {

        JSONObject paramsJSON = new JSONObject();
        Map<String, Object> params = new HashMap<String, Object>();

        for (String key : mParams.keySet()) {
            Object value = mParams.get(key);
            // Skips nulls and values whose String.valueOf text is empty.
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                params.put(key, value);
            }
        }
        try {
            Gson gson = new Gson();
            // widgetTypes is converted on its own and removed before the rest is serialised. If it
            // is absent, gson.toJson(null) gives "null", which new JSONArray rejects, and the
            // catch then returns null.
            JSONArray widgetTypes = new JSONArray(gson.toJson(params.get("widgetTypes")));
            params.remove("widgetTypes");
            paramsJSON = new JSONObject(gson.toJson(params));
            paramsJSON.put("widgetTypes", widgetTypes);
            return paramsJSON.toString().getBytes("utf-8");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        // Any empty map is swapped for a new HashMap so put can succeed; a non-empty superclass
        // map is changed in place.
        headers = headers == null || headers.equals(Collections.emptyMap()) ? new HashMap<String, String>() : headers;
        headers.put("Authorization", Config.ACCESS_TOKEN);
        return headers;
    }
}
