/*
 * Maps a recommendation reply onto GMRecommendationResult with Gson, with parseBody delegating to
 * parseResponse.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.model.GMRecommendationResult;

/**
 * GMRecommendationRequest is the Request Class for Recommendation Request to ADS API
 */
public class GMRecommendationRequest extends BaseRequest {

	public static class Builder {

        private String mUrl;

        private String sid;

        private String q;

        private String rt;

    }

    @Override
    protected Object parseBody(String data) {
        return parseResponse(data);
    }

    /**
     * Fields absent from the JSON keep their defaults; a null or empty string yields null rather
     * than a result.
     */
    protected GMRecommendationResult parseResponse(String data) {
        return new Gson().fromJson(data, GMRecommendationResult.class);
    }

    protected GMRecommendationRequest() {
        super(null, null, null);
    }

}
