/*
 * Volley request whose body parameters come from mParams and whose JSON object response goes to
 * mListener.
 */
package jp.co.valvilio.cytevan.android.model.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetHistoryStatusReadRequest extends Request {
    private Response.Listener mListener;
    private HashMap<String, String> mParams;

    @Override
    protected void deliverResponse(Object response) {
        mListener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Bytes are turned into text with the default charset before JSON parsing.
        String json = new String(response.data);
        Response result = null;
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            // On a body that is not a JSON object, null is returned rather than an error Response.
            return result;
        }
        result = Response.success(object, getCacheEntry());
        return result;
    }

    /**
     * Protected no-argument constructor; subclasses or package code create instances.
     */
    protected SetHistoryStatusReadRequest() {
        super(null, null);
    }
}
