/*
 * Parses the reply of a member-creation endpoint. The body must be a JSON object whose result
 * field is exactly success; any other reply is thrown back as a VolleyError that wraps the raw
 * body. getHeaders builds a fresh map holding only the Authorization token from Config, so no base
 * headers are merged in.
 */
package jp.co.valvilio.api.globalmall.io;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCreateRakutenIDResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create Rakuten ID request class.
 * 
 */
public class GMCreateRakutenIDRequest extends BaseRequest
{
    private static final String TAG = GMCreateRakutenIDRequest.class.getSimpleName();

    private static final String PATH = "engine/api/GlobalMemberInformation/CreateMember/20140326";

    @Override
    protected Object parseBody(String response) throws VolleyError, JSONException
    {
        return parseCreateRakutenIdResult( response ) ;
    }

    /**
     * getString throws JSONException when result is missing. Any value other than exactly success,
     * such as failure or Success, raises a VolleyError whose NetworkResponse holds the body bytes
     * in the platform default charset. On success the same object is re-serialized and mapped by
     * Gson onto the result type.
     */
    protected GMCreateRakutenIDResult parseCreateRakutenIdResult(String body)
            throws VolleyError, JSONException
    {
        JSONObject obj = new JSONObject( body ) ;
        String result = obj.getString( "result" ) ;
        if ( result == null || !TextUtils.equals( result, "success" ) ) {
            NetworkResponse networkResponse = new NetworkResponse( body.getBytes() ) ;
            throw new VolleyError( networkResponse ) ;
        }

        Gson gson = new Gson();
        return gson.fromJson( obj.toString(), GMCreateRakutenIDResult.class ) ;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on every call, holding only this token, so headers defined elsewhere are not
        // included.
        Map<String,String> params = new HashMap<String, String>();
        params.put( "Authorization", Config.RAE_MEMBER_CREATE_AUTH_TOKEN );
        return params ;
    }

    /**
     * Request builder for the Create Rakuten ID request.
     */
    public static class Builder extends GMRequestBuilder<Builder> {
        private String userName;

        private String password;

        private String firstName;

        private String lastName;

        private int gender;

        private String dobDay;

        private String dobMonth;

        private String dobYear;

        private String mallId;

        private boolean isGenderSet;

        private String deviceType;

    }

    /**
     * Constructor
     */
    protected GMCreateRakutenIDRequest() {
        super( null, null, null );
    }

}
