/*
 * Base for requests whose body is a JSON string. A subclass stores the text in mJsonRequest,
 * getBody encodes it as UTF-8 bytes, and getBodyContentType reports CONTENTTYPE_JSON.
 */
package jp.co.valvilio.api.r360.io;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.r360.R3Config;

abstract class R3BaseJsonRequest<T> extends BaseRequest<T> {
    /**
     * Must be set before getBody runs, because getBody calls getBytes on it directly.
     */
    String mJsonRequest;

    @Override
    public byte[] getBody() {
        try {
            return mJsonRequest.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This exception should never occur since charset UTF-8 should be always supported
            throw new AssertionError(e);
        }
    }

    @Override
    public String getBodyContentType() {
        return R3Config.CONTENTTYPE_JSON;
    }

    protected R3BaseJsonRequest() {
        super(null, null, null);
    }
}
