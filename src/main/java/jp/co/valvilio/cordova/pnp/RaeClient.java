/*
 * Fetches an access token through a client-credentials request with fixed scopes and keeps it on
 * the instance with the time it was requested. The request is queued on the caller's Volley queue,
 * and the calling thread blocks on a RequestFuture until it completes. So it must not run on the
 * thread that delivers that queue's responses.
 */
package jp.co.valvilio.cordova.pnp;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;

import jp.co.valvilio.api.rae.engine.EngineClient;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;

public class RaeClient {
    
    private EngineClientFactory engineClientFactory = new EngineClientFactory();
    private RequestFutureFactory requestFutureFactory = new RequestFutureFactory();
    private TokenResult tokenResult;
    private long tokenRequestedAt;
    
    public String getAnonymousToken(String clientId, String clientSecret, String domain, RequestQueue queue)
            throws VolleyError {
        // A stored result is reused until its expiresIn seconds have passed since it was requested,
        // which skips the network request.
        if (tokenResult != null
                && System.currentTimeMillis() - tokenRequestedAt < tokenResult.getExpiresIn() * 1000L) {
            return tokenResult.getAccessToken();
        }
        EngineClient client = engineClientFactory.newEngineClient(clientId, clientSecret, domain);
        TokenParam param = TokenParam.clientCredentialsToken()
                .scopes(Constants.RAE_SCOPES)
                .build();
        RequestFuture<TokenResult> future = requestFutureFactory.newRequestFuture();
        // Time is taken before queueing, so expiry counts from the request's start; with expiresIn
        // 3600 the token is reused for 3,600,000 ms after that.
        long requestedAt = System.currentTimeMillis();
        // The future serves as both success and error listener, so either outcome completes it.
        client.token(param, future, future).queue(queue);
        try {
            // get waits with no timeout; the cache is only updated on success, so a failure leaves
            // any earlier token in place.
            tokenResult = future.get();
            tokenRequestedAt = requestedAt;
            return tokenResult.getAccessToken();
        } catch (ExecutionException e) {
            // A Volley failure arrives wrapped in ExecutionException; it is unwrapped so callers
            // see the original error, and any other cause is wrapped in a new VolleyError.
            if (e.getCause() instanceof VolleyError) {
                throw (VolleyError) e.getCause();
            } else {
                throw new VolleyError(e);
            }
        } catch (InterruptedException e) {
            throw new VolleyError(e);
        }
    }
    
    static class RequestFutureFactory {
        
        public <E> RequestFuture<E> newRequestFuture() {
            return RequestFuture.newFuture();
        }
    }
    
     static class EngineClientFactory {
        
        /**
         * A new EngineClient is built for each token request that misses the cache.
         */
        public EngineClient newEngineClient(String clientId, String clientSecret, String domain) {
            return EngineClient.builder()
                    .clientId(clientId)
                    .clientSecret(clientSecret)
                    .domain(domain)
                    .build();
        }
    }
}
