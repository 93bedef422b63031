/*
 * Turns the Get Name reply into GMGetNameResult with a single Gson mapping. The class also
 * implements TokenableRequest, and its Builder holds only a token.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMGetNameResult;

/** 
 * Request class for Get Name endpoint
 *
 */
public class GMGetNameRequest extends BaseRequest implements TokenableRequest {

    private static final String TAG = GMGetNameRequest.class.getSimpleName() ;
    private static final String PATH = "engine/api/GlobalMemberInformation/GetName/20140819" ;
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * Constructor
     */
    protected GMGetNameRequest() {
        super( null, null, null );
    }

    @Override
    public Object parseBody(String body) {
        return parseNameResult( body ) ;
    }

    /**
     * No status or shape check is made. Empty text gives null, malformed JSON throws
     * JsonSyntaxException, and fields absent from the body keep their defaults.
     */
    public GMGetNameResult parseNameResult(String body) {
        Gson gson = new Gson() ;
        GMGetNameResult result = gson.fromJson( body, GMGetNameResult.class ) ;

        return result ;
    }

    /**
     * Request builder for the Get Name request.
     */
    public static class Builder extends GMRequestBuilder<Builder> {
        private String token;
    }
}
