/*
 * Maps the reply of a registration-system creation endpoint directly onto GMCreateRegSystemResult
 * with Gson. Its Builder declares the mall ID key plus mallId and token fields.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCreateRegSystemResult;

public class GMCreateRegSystemRequest extends BaseRequest {

    private static final String TAG = GMCreateRegSystemRequest.class.getSimpleName() ;
    private static final String PATH = "engine/api/GlobalMemberInformation/CreateRegsystem" ;

    @Override
    protected Object parseBody(String response) {
        return parseCreateRegSystemResult( response ) ;
    }

    /**
     * The instance created first is replaced by Gson's return value. Empty body text therefore
     * yields null rather than an empty object, and malformed JSON throws JsonSyntaxException from
     * Gson.
     */
    protected GMCreateRegSystemResult parseCreateRegSystemResult(String body) {
        GMCreateRegSystemResult result = new GMCreateRegSystemResult() ;

        Gson gson = new Gson() ;
        result = gson.fromJson( body, GMCreateRegSystemResult.class ) ;

        return result ;
    }

    /**
     * Request builder for the Create Regsystem request.
     */
    public static class Builder extends GMRequestBuilder<Builder> {
        private static final String LABEL_MALL_ID = "mallId";

        private String mallId;

        private String token;
    }


    /**
     * Constructor
     */
    protected GMCreateRegSystemRequest() {
        super( null, null, null );
    }

}
