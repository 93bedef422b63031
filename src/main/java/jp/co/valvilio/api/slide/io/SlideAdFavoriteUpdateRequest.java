package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideAdFavoriteResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to bookmark an Ad item
 */
public class SlideAdFavoriteUpdateRequest extends SlideBaseJsonRequest implements
        TokenableRequest{


    /**
     * This method expects a valid json response from the bookmark API. If the response does not
     * have any valid content within "results", an exception will be thrown.
     */
    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseAdFavoriteResult(jsonBody);
    }

    /**
     * The text is parsed into a JSONObject first, so malformed JSON fails with JSONException
     * before Gson runs. Gson then maps the raw text, not the JSONObject.
     */
    protected SlideAdFavoriteResult parseAdFavoriteResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {   //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // A body that passes validateJson but has no results key is still rejected.
            if(!jsonObj.has("results")){
                throw new VolleyError("Invalid response format");
            }
        }
        return gson.fromJson(jsonBody, SlideAdFavoriteResult.class);
    }

    public static class Builder {
        String adId;
        String accessToken;
    }

    /**
     * Delegates unchanged, so the body stays jsonRequest sent as UTF-8 JSON.
     */
    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }
}
