/*
 * Turns the Get Point account reply into GMGetPointResult with one Gson mapping. The class
 * implements TokenableRequest, and its Builder holds a mall ID and a token.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMGetPointResult;

/** 
 * Request class for Get Point endpoint
 *
 */
public class GMGetPointRequest extends BaseRequest implements TokenableRequest {

    private static final String TAG = GMGetPointRequest.class.getSimpleName() ;
    private static final String PATH = "engine/api/GlobalPoint/GetAccount/20140226" ;
    private static final String LABEL_MALL_ID = "mallId";

    /**
     * Constructor
     */
    protected GMGetPointRequest() {
        super( null, null, null );
    }

    @Override
    public Object parseBody(String body) {
        return parsePointResult( body ) ;
    }

    /**
     * Maps the body as is, without a status check. Empty text gives null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public GMGetPointResult parsePointResult(String body) {
        Gson gson = new Gson() ;
        GMGetPointResult result = gson.fromJson( body, GMGetPointResult.class ) ;

        return result ;
    }

    /**
     * Request builder for the Get Point request.
     */
    public static class Builder extends GMRequestBuilder<Builder> {
        private String mallId;

        private String token;
    }
}
