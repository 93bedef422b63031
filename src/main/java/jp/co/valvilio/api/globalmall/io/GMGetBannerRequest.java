/*
 * Parses a banner reply into GMGetBannerResult. Its address comes from Config.BU_BANNER_URL, not
 * from a relative path.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.model.GMGetBannerResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class represents the Get Banner Request on BU.
 * 
 */
public class GMGetBannerRequest extends BaseRequest {

    private static final String TAG = GMGetBannerRequest.class.getSimpleName() ;
    private static final String URL = Config.BU_BANNER_URL ; 

    @Override
    public Object parseBody(String response) throws JSONException {
        return parseBannerResult( response ) ;
    }

    /**
     * The body is first parsed with org.json, so malformed text or a top-level array throws
     * JSONException before Gson runs. The re-serialized object is then mapped by Gson, and that
     * mapped object replaces the placeholder instance.
     */
    public GMGetBannerResult parseBannerResult(String body) throws JSONException {
        GMGetBannerResult result = new GMGetBannerResult() ;

        JSONObject obj = new JSONObject( body ) ;
        Gson gson = new Gson() ;
        result = gson.fromJson( obj.toString(), GMGetBannerResult.class ) ;

        return result ;
    }

    /** 
     * Request builder for the Get Banner request.
     */
    public static class Builder {
        private static final String MALL_ID = "mallId";

        private String token;

        private String url;

        private String mallId;

    }

    /**
     * Constructor
     */
    protected GMGetBannerRequest() {
        super( null, null, null );
    }

}
