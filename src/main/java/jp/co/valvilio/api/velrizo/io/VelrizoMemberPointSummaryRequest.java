/*
 * Parses a member point summary. After VelrizoJsonUtils.throwIfError, the first element of the
 * required "data" array is mapped with a Gson configured for "yyyy-MM-dd HH:mm:ss" dates.
 * setNextMonthTempPoints is then filled from the "for_over_a_month" entries of the
 * term_point_details array, if that array is present.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoMemberPointSummary;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request to retrieve the Member's point summary.
 */
public class VelrizoMemberPointSummaryRequest extends BaseRequest implements TokenableRequest {

    private static final String PATH = "engine/api/MemberInformation/GetPointSummary/20130110";

    /**
     * Builder for {@link VelrizoMemberPointSummaryRequest}.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {
        String mToken;
    }

    @Override
    protected Object parseBody(String response) throws VolleyError, JSONException {
        return parsePointSummary(response);
    }

    protected VelrizoMemberPointSummary parsePointSummary(String response)
            throws VolleyError, JSONException {

        JSONObject responseObject = new JSONObject(response);

        VelrizoJsonUtils.throwIfError(responseObject);

        // A body without "data" is rejected with a VolleyError rather than a JSONException. A
        // "data" array that is present but empty fails instead at getJSONObject(0).
        if (!responseObject.has("data")) {
            throw new VolleyError("Invalid response format");
        }

        JSONArray data = responseObject.getJSONArray("data");
        // Only the first summary object is used; any further entries in "data" are ignored.
        JSONObject pointSummary = data.getJSONObject(0);

        // Date fields in the summary are parsed with exactly this pattern; text in any other form
        // makes Gson fail.
        GsonBuilder builder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");
        VelrizoMemberPointSummary summary = builder.create().fromJson(pointSummary.toString(),
                VelrizoMemberPointSummary.class);

        // Every entry that has "for_over_a_month" overwrites the value, so the last such entry
        // wins: entries "10" then "25" leave 25. Entries without the key change nothing. The value
        // is read as a string and passed to Integer.parseInt, so a non-numeric value throws
        // NumberFormatException.
        if (pointSummary.has("term_point_details")) {
            JSONArray pointDetails = pointSummary.getJSONArray("term_point_details");
            for (int i = 0; i < pointDetails.length(); i++) {
                if (pointDetails.getJSONObject(i).has("for_over_a_month")) {
                    summary.setNextMonthTempPoints(Integer.parseInt(pointDetails
                            .getJSONObject(i).getString("for_over_a_month")));
                }
            }
        }

        return summary;
    }

    /**
     * Default constructor.
     */
    protected VelrizoMemberPointSummaryRequest() {
        super(null, null, null);
    }
}
