package jp.co.valvilio.api.globalmall;

import android.os.Bundle;

import com.android.volley.AuthFailureError;

import java.util.Map;

import jp.co.valvilio.api.BaseRequest;

/**
 * Base of the global mall requests: their parameters and access token, and the header, parameter
 * and body accessors without the checked exception.
 */
public abstract class GMBaseRequest<T> extends BaseRequest<T> {

    /** Parameters of the request, keyed by their wire names. */
    protected final Bundle mParams = new Bundle();

    /** OAuth2 access token. */
    protected String mToken;

    protected GMBaseRequest() {
        super(null, null, null);
    }

    @Override
    public Map<String, String> getHeaders() {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Map<String, String> getParams() {
        try {
            return super.getParams();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte[] getBody() {
        try {
            return super.getBody();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }
}
