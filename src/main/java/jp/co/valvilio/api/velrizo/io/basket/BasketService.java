package jp.co.valvilio.api.velrizo.io.basket;

import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the data models used to request or receive data from the basket service.
 * <p>
 * Instances of this class, more specifically subclasses, are expected to store the data in the
 * correct data model as required by the corresponding service, and should store the response in the
 * correct data model as provided by the service.
 *
 * @param <RQ> The data model for requests to the service. This can be set to <code>Void</code> for
 *             services which do not require any parameters for their request. The data model will
 *             need to match the 'request' parameter model specified per service.
 * @param <RS> The data model for responses from the service. This can be set to <code>Void</code>
 *             in case of services without a 'response' block. The data model has to match the body
 *             of the 'response' block.
 */
public interface BasketService<RQ, RS> {

    /**
     * Returns the name of the service specified as the value of the <code>service</code> parameter
     * in request packets.
     *
     * @return The service name
     */
    public String getServiceName();

    /**
     * Verifies, parses and stores the response from a JSON model.
     *
     * @param jsonObject The JSON object received from the service representing the contents of the
     *                   whole <code>response</code> packet (including the <code>service</code>
     *                   packet).
     */
    public void parseResponse(JSONObject jsonObject);

    /**
     * Encodes the request into a JSON model.
     * After this is called, it is possible to parse a new response, i.e., its response
     * will be reset to <code>null</code> even if there was a previous response.
     *
     * @return A JSON object which is the serialized form of the whole request packet
     * (including the <code>service</code> packet), or <code>null</code> on error.
     */
    public JSONObject encodeRequest();

    /**
     * Checks whether there was an error while encoding the request or parsing the response
     *
     * @return <code>true</code>iff an error occurred
     * @see #encodeRequest()
     * @see #parseResponse(JSONObject)
     */
    public boolean hasError();

    /**
     * Returns the exception which occurred if {@link #hasError()} returns <code>true</code>, for
     * example from {@link #encodeRequest()} or {@link #parseResponse(JSONObject)}
     *
     * @return The exception corresponding to the error to be thrown to the user
     * @see #hasError()
     * @see #encodeRequest()
     * @see #parseResponse(JSONObject)
     */
    public VolleyError getError();

    /**
     * Returns the response model representing the information received when calling the
     * corresponding service
     *
     * @return The response received from the service.
     * @see #parseResponse(JSONObject)
     */
    public RS getResponse();

    /**
     * {@link BasketService} implementation.
     */
    abstract class BasketServiceImpl<RQ, RS> implements BasketService<RQ, RS> {

        private VolleyError mException;
        private RS mResponse;
        /**
         * Set by the first setException or setResponse; later outcomes are ignored until
         * encodeRequest clears it.
         */
        private boolean mProcessed = false;
        private RQ mRequest;

        /**
         * Constructs a new BasketService object to request the service
         */
        BasketServiceImpl(RQ request) {
            mRequest = request;
        }

        /**
         * Sets the exception returned during processing;
         * subsequent calls will have no effect
         */
        protected void setException(VolleyError exception) {
            // The first outcome wins. An encoding error is not replaced by the "No response" error
            // raised when the resulting null packet is parsed.
            if (!mProcessed) {
                mException = exception;
                mProcessed = true;
            }
        }

        /**
         * Sets the response received from the server;
         * subsequent calls will have no effect
         */
        protected void setResponse(RS response) {
            if (!mProcessed) {
                mResponse = response;
                mProcessed = true;
            }
        }

        @Override
        public void parseResponse(JSONObject response) {
            try {
                // A null packet, e.g. after encodeRequest returned null, is recorded as an error
                // rather than thrown.
                if (response == null) {
                    throw new VolleyError(
                            "No response (likely due previous error)");
                }
                // A missing "service" key throws JSONException and is stored as a ParseError.
                if (!getServiceName().equals(response.getString("service"))) {
                    throw new VolleyError(String.format("Expected %s, got service %s",
                            getServiceName(), response.get("service")));
                }
                JSONObject updatedResponse = response.getJSONObject("response");
                // Check if an error code is returned
                if (!updatedResponse.getString("resultCode").equals("0")) {
                    throw new BasketException(updatedResponse.getString("resultCode"),
                            updatedResponse.getString("resultMessage"));
                }
                // The whole "response" object, resultCode and resultMessage included, is handed on
                // as the body.
                setResponse(parseResponseBody(updatedResponse));
            } catch (VolleyError e) {
                setException(e);
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(), "Error while parsing response from JSON", e);
                setException(new ParseError(e));
            } catch (JsonSyntaxException e) {
                Log.e(getClass().getSimpleName(), "Error while parsing response from JSON", e);
                setException(new ParseError(e));
            }
        }

        /**
         * Method to provide the response class for deserialization purpose.
         */
        abstract protected Class<RS> getResponseClass();

        /**
         * Method to parse the response body (the "response" object in JSON)
         */
        protected RS parseResponseBody(JSONObject responseBody) {
            // A null or Void response class skips Gson, so such services always end with a null
            // response.
            if (getResponseClass() != null && !getResponseClass().isAssignableFrom(Void.class)) {
                // A body that does not fit the model throws JsonSyntaxException, which
                // parseResponse turns into a ParseError.
                return (new Gson()).fromJson(responseBody.toString(), getResponseClass());
            } else {
                return null;
            }
        }

        /**
         * Method to serialize the request class.
         */
        protected JSONObject serializeRequest(RQ request) throws JSONException {
            // This is a round trip through a Gson string; Gson leaves out null fields by default.
            return new JSONObject((new Gson()).toJson(request));
        }

        /**
         * Services override this method to provide a custom filter
         */
        protected JSONObject getFilter() throws JSONException {
            return null;
        }

        @Override
        public final JSONObject encodeRequest() {
            JSONObject requestPacket = null;
            try {
                // State is cleared first so one instance can be reused for a new request and
                // response.
                mProcessed = false;
                mResponse = null;
                mException = null;

                requestPacket = new JSONObject();
                requestPacket.put("service", getServiceName());

                // Filter (if applicable)
                JSONObject filter = getFilter();
                // No "filter" key is written unless a subclass supplies one.
                if (filter != null) {
                    requestPacket.put("filter", filter);
                }

                // Request block (if applicable)
                if (mRequest != null) {
                    // Without a request model no "request" key is written at all.
                    requestPacket.put("request", serializeRequest(mRequest));
                }
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(), "Error while encoding request in JSON", e);
                setException(new ParseError(e));
                // The error is stored and null returned, so hasError() becomes true and a later
                // parseResponse(null) keeps this error.
                return null;
            } catch (JsonSyntaxException e) {
                Log.e(getClass().getSimpleName(), "Error while encoding request in JSON", e);
                setException(new ParseError(e));
                return null;
            }
            return requestPacket;
        }

        @Override
        public boolean hasError() {
            // Errors are tracked only through mException; a null response alone is not an error.
            return mException != null;
        }

        @Override
        public VolleyError getError() {
            return mException;
        }

        @Override
        public RS getResponse() {
            return mResponse;
        }

    }

}
