/*
 * Parses a mall-configuration reply into a GMMallConfig. The required "mallConfiguration" object
 * is mapped by Gson. The optional top-level "customProperties" and "crossPromotions" are then
 * mapped and set on it. Only when mallConfiguration holds a non-null "taxInfo" are the tax message
 * map, the showInProductPage flag, the latency flag and the recommendation settings read. A
 * missing required key or a wrongly typed field makes org.json throw a JSONException, which
 * parseBody passes on.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMMallCrossPromotion;
import jp.co.valvilio.api.globalmall.model.GMMallCustomProp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GMMallConfigRequest is the Request Class for Mall Config Request to MOS API
 */
public class GMMallConfigRequest extends BaseRequest {

    private static final String TAG = GMMallConfigRequest.class.getSimpleName();

    /**
     * API base url
     */
    private static final String BASE_URL = Config.MOS_DOMAIN
            + "/configurations/pandora/";

    private static final String MOS_SUBSCRIPTION_KEY = "subscription-key";

    /**
     * Turn-on latency tracking.
     */
    private static final int TURN_ON_LATENCY_TRACKING = 1;

    /**
     * Builder for {@link GMMallConfigRequest}s.
     */
    public static class Builder {

        private static final String PARAM_STG = "stg";

        private String mMallId;

        private String mRevisionNo;

        private boolean mIsStaging;

    }

    private static final String FIELD_MESSAGE = "message";

    private static final String FIELD_MALL_CONFIGURATION = "mallConfiguration";

    private static final String FIELD_CUSTOM_PROPERTIES = "customProperties";

    private static final String FIELD_CROSS_PROMOTIONS = "crossPromotions";

    @Override
    protected Object parseBody(String data) throws JSONException {
        return parseResponse(data);
    }

    protected GMMallConfig parseResponse(String data) throws JSONException {

        JSONObject root = new JSONObject(data);
        Gson gson = new Gson();

        // getJSONObject throws when mallConfiguration is absent or is not an object, so this key
        // is required while the later ones are optional.
        JSONObject mallConfigJson = root.getJSONObject(FIELD_MALL_CONFIGURATION);
        GMMallConfig mallConfig;
        mallConfig = gson.fromJson(mallConfigJson.toString(), GMMallConfig.class);
        // The has plus isNull pair skips both a missing key and an explicit JSON null; a present
        // value of another type still throws.
        if (root.has(FIELD_CUSTOM_PROPERTIES)
                && !root.isNull(FIELD_CUSTOM_PROPERTIES)) {
            JSONObject customPropsJson = root.getJSONObject(FIELD_CUSTOM_PROPERTIES);
            GMMallCustomProp customProps = gson.fromJson(customPropsJson.toString(),
                    GMMallCustomProp.class);
            mallConfig.setCustomProperties(customProps);
        }

        if (root.has(FIELD_CROSS_PROMOTIONS)
                && !root.isNull(FIELD_CROSS_PROMOTIONS)) {

            JSONArray ja = root.getJSONArray(FIELD_CROSS_PROMOTIONS);
            // Elements are added in array order; an empty array still sets an empty list, and a
            // non-object element throws.
            ArrayList<GMMallCrossPromotion> crossPromotions = new ArrayList<GMMallCrossPromotion>();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject childJSON = ja.getJSONObject(i);
                GMMallCrossPromotion crossPromotion;
                crossPromotion = gson.fromJson(childJSON.toString(), GMMallCrossPromotion.class);
                crossPromotions.add(crossPromotion);
            }
            mallConfig.setCrossPromotions(crossPromotions);
        }

        // All later reads sit inside this block, so without taxInfo the latency and recommendation
        // fields are left at whatever GMMallConfig holds by default.
        if (mallConfigJson.has("taxInfo")
                && !mallConfigJson.isNull("taxInfo")) {
            JSONObject taxInfoJson = mallConfigJson.getJSONObject("taxInfo");

            // taxInfo must contain a "message" object whose values Gson reads as strings;
            // getJSONObject throws if it is missing.
            Map<String, String> taxInfoMsg = gson.fromJson(taxInfoJson.getJSONObject("message")
                    .toString(), new TypeToken<Map<String, String>>() {
            }.getType());
            mallConfig.setTaxInformation(taxInfoMsg);

            // getBoolean throws if showInProductPage is absent or not a boolean, so it is required
            // whenever taxInfo is present.
            boolean showInProductPage = taxInfoJson.getBoolean("showInProductPage");
            mallConfig.setShowInProductPage(showInProductPage);

            if (mallConfigJson.has("isLatencyTracked")) {
                // Only the value 1 turns tracking on; any other number, such as 0 or 2, sets it
                // off.
                if (mallConfigJson.getInt("isLatencyTracked") == TURN_ON_LATENCY_TRACKING) {
                    mallConfig.setLatencyTracked(true);
                } else {
                    mallConfig.setLatencyTracked(false);
                }
            }

            // The has check guards getString, which throws on a missing key.
            if (mallConfigJson.has("recommendationAPIURL")
                    && mallConfigJson.getString("recommendationAPIURL") != null) {
                mallConfig.setRecommendationsApiUrl(mallConfigJson.getString("recommendationAPIURL"));
            }

            if (mallConfigJson.has("recommendationsSID") && mallConfigJson.getString("recommendationsSID") != null) {
                mallConfig.setRecommendationsSid(mallConfigJson.getString("recommendationsSID"));
            }
        }

        return mallConfig;
    }

    protected GMMallConfigRequest() {
        super(null, null, null);
    }
}
