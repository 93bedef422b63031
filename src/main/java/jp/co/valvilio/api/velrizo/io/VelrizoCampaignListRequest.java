/*
 * Fetches a campaign list through a token-based request and returns one VelrizoCampaignListResult
 * per element of "contents". parseBody delegates to parseCampaignList. That method runs
 * checkStatus on the parsed object, maps each element with Gson, and then rewrites each target
 * content's banner URL through addHttpPrefix. The Builder holds only an access token.
 */
package jp.co.valvilio.api.velrizo.io;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoCampaignListResult;
import jp.co.valvilio.api.velrizo.model.VelrizoCampaignListTargetContents;
import jp.co.valvilio.api.velrizo.util.VelrizoException;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoCampaignListRequest extends BaseRequest implements TokenableRequest {

    /** Server returns 91 when successful */
    private static final int RESPONSE_STATUS_OK = 91;

    /** Server returns 92 when successful with an empty result */
    private static final int RESPONSE_STATUS_OK_EMPTY = 92;

    private static final String ERROR_MESSAGE = "Server under Maintenance or error occurs";

    private static final String PATH = "engine/api/Race/GetCampaignList/20150318";

    /**
     * Builder for VelrizoCampaignListRequests
     */
    public static class Builder extends RaeRequestBuilder<Builder> {

        private String mAccessToken;

    }

    private void checkStatus(final JSONObject json) throws VolleyError, JSONException {

        // The generic error check runs first; after it, the numeric "status" field must be 91 or
        // 92.
        VelrizoJsonUtils.throwIfError(json);

        // If "status" is missing or not numeric, getInt throws JSONException rather than
        // VelrizoException.
        final int status = json.getInt("status");
        switch (status) {
            case RESPONSE_STATUS_OK_EMPTY:
            case RESPONSE_STATUS_OK:
                break;

            default:
                // The failing status is passed as the exception's code string. For example, status
                // 93 gives code "93" with ERROR_MESSAGE.
                throw new VelrizoException(String.valueOf(status), ERROR_MESSAGE);
        }
    }

    /**
     * Prefixes protocol-relative URLs ("//...") with "http:"
     */
    static String addHttpPrefix(String adUrl) {
        if (!TextUtils.isEmpty(adUrl) && adUrl.startsWith("//")) {
            adUrl = "http:" + adUrl;
        }
        return adUrl;
    }

    @Override
    protected Object parseBody(final String response) throws VolleyError, JSONException {
        return parseCampaignList(response);
    }

    protected List<VelrizoCampaignListResult> parseCampaignList(final String json)
            throws
            VolleyError, JSONException {

        final JSONObject response = new JSONObject(json);

        // The status is checked before "contents" is read, so a rejected status never reaches
        // Gson.
        checkStatus(response);

        final List<VelrizoCampaignListResult> campaignListResults = new ArrayList<>();
        final Gson gson = new Gson();
        final JSONArray contents = response.getJSONArray("contents");

        for (int i = 0; i < contents.length(); i++) {
            final JSONObject object = contents.getJSONObject(i);

            final VelrizoCampaignListResult result = gson.fromJson(object.toString(), VelrizoCampaignListResult.class);

            // Banner URLs are rewritten in place on the mapped objects, so callers only see the
            // prefixed form.
            for (final VelrizoCampaignListTargetContents campaignListTargetContents : result.getTargetContent()) {
                campaignListTargetContents.setBannerUrl(addHttpPrefix(campaignListTargetContents.getBannerUrl()));
            }

            campaignListResults.add(result);
        }

        return campaignListResults;
    }

    protected VelrizoCampaignListRequest() {
        super(null, null, null);
    }

}
