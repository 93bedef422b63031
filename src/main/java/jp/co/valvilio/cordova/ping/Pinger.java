/*
 * Sends ping requests through a PingClient and turns each response into a JSON object with status,
 * link, message and data, which goes to a ResponseListener. The class keeps only the future of the
 * latest request, so each new ping cancels the one before it, and cancel stops whichever request
 * is still pending.
 */
package jp.co.valvilio.cordova.ping;

import com.valvilio.tech.mobile.ping.PingClient;
import com.valvilio.tech.mobile.ping.PingResponse;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class Pinger {

  interface ResponseListener {

    void onSuccess(JSONObject result);

    void onError(Exception error);
  }

  private PingClient mPingClient;
  /**
   * Only the most recent request is tracked; earlier futures are replaced.
   */
  private Future<PingResponse> mPingFuture = null;

  private static final String RESPONSE_KEY_STATUS = "status";
  private static final String RESPONSE_KEY_LINK = "link";
  private static final String RESPONSE_KEY_MESSAGE = "message";
  private static final String RESPONSE_KEY_DATA = "data";

  /**
   * Create new Pinger.
   *
   * @param pingClient - PingClient
   */
  Pinger(PingClient pingClient) {
    mPingClient = pingClient;
  }

  /**
   * Sends a ping request, cancelling any pending one.
   *
   * @param responseListener - ResponseListener
   */
  public void sendPing(ResponseListener responseListener) {
    // Cancels any previous request first, so at most one request started here is left in progress.
    cancel();
    mPingFuture = mPingClient.sendPing((data) -> {
      try {
        // A failure to build the JSON is reported through onError with a wrapped message, so a
        // listener gets the error path and not a partial success.
        JSONObject response = buildJsonResponse(data);
        responseListener.onSuccess(response);
      } catch (JSONException e) {
        responseListener.onError(new Exception("Error creating JSON response: " + e.getMessage()));
      }
    }, error -> {
      // Errors from the client are passed on unchanged.
      responseListener.onError(error);
    });
  }

  /**
   * Cancels ping request.
   */
  public void cancel() {
    if (mPingFuture != null) {
      // Passing true allows the thread that runs the request to be interrupted; calling this again
      // on a finished or cancelled future has no further effect.
      mPingFuture.cancel(true);
    }
  }

  /**
   * Builds a custom json response
   *
   * @param pingResponse - PingResponse
   * @return JSONObject - Converted JSONObject
   */
  JSONObject buildJsonResponse(PingResponse pingResponse) throws JSONException {
    JSONObject jsonResponse = new JSONObject();
    // The client's status is matched to a PingStatusCodeInt constant by name, so ACCESS_GRANTED
    // becomes 200 and ACCESS_DENIED becomes 403.
    jsonResponse.put(RESPONSE_KEY_STATUS,
        PingStatusCodeInt.valueOf(pingResponse.getStatusCode().toString()).toInt());
    jsonResponse.put(RESPONSE_KEY_LINK, pingResponse.getLink());
    jsonResponse.put(RESPONSE_KEY_MESSAGE, pingResponse.getMessage());
    jsonResponse.put(RESPONSE_KEY_DATA, pingResponse.getData());
    return jsonResponse;
  }
}
