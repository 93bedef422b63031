/*
 * Fetches a JSON configuration file and maps each element of its "contents" array to a
 * VelrizoEventSettingContent with Gson. parseBody passes the body to parseContents. No
 * error-payload check is made, so only malformed JSON or a missing "contents" array stops the
 * parse.
 */
package jp.co.valvilio.api.velrizo.io;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoEventSettingContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoEventSettingRequest extends BaseRequest {

    private static final String PATH = "/com/inc/dist/smart/app/common/ss_icon_v01.json";

    /**
     * Builder for VelrizoEventSettingRequests
     */
    public static class Builder {
    }

    @Override
    protected Object parseBody(final String response) throws JSONException {
        return parseContents(response);
    }

    protected List<VelrizoEventSettingContent> parseContents(final String json)
            throws JSONException {

        final List<VelrizoEventSettingContent> contents = new ArrayList<>();
        final Gson gson = new Gson();

        final JSONObject response = new JSONObject(json);

        // If "contents" is missing or is not an array, getJSONArray throws JSONException.
        final JSONArray jsonArray = response.getJSONArray("contents");

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is cast to JSONObject. An element of any other kind, such as a string,
            // throws ClassCastException rather than JSONException.
            final JSONObject object = (JSONObject)jsonArray.get(i);
            final VelrizoEventSettingContent content
                    = gson.fromJson(object.toString(), VelrizoEventSettingContent.class);
            contents.add(content);
        }

        return contents;
    }

    protected VelrizoEventSettingRequest() {
        super(null, null, null);
    }

}
