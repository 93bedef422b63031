package jp.co.valvilio.api.slide.io;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.BaseRequest;

/**
 * This base class is the basic for all API calls that require a JSON body uploaded to the server.
 *
 * This class overrides {@link #getBody()} and {@link #getBodyContentType()} to make sure the
 * data is uploaded to the server correctly.
 *
 * @param <T> the expected type in the response body.
 */
abstract class SlideBaseJsonRequest<T> extends BaseRequest<T> {

    /**
     * The request body.
     */
    String jsonRequest;

    protected SlideBaseJsonRequest() {
        super(null, null, null);
    }

    @Override
    public byte[] getBody() {
        try {
            // Every Java platform must support UTF-8, so the catch cannot trigger. AssertionError
            // records that without making callers handle a checked exception.
            return jsonRequest.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String getBodyContentType() {
        // The content type carries no charset parameter, although the bytes are UTF-8.
        return "application/json";
    }

}
