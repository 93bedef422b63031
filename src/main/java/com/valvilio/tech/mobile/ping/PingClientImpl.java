/*
 * Sends one ping through a Volley request queue and turns the outcome into a PingResponse or a
 * PingException. The constructor checks its arguments and stores the context, queue, URL and app
 * identifiers. sendPing builds a PingRequest from these, waits on a RequestFuture for the reply,
 * and hands that task to PingUtil.executeTask with a success handler and an error handler. An
 * error body that still parses as JSON becomes a response carrying its HTTP status. Other failures
 * are mapped to a PingFailureType and a PingStatusCode before the error listener sees them.
 */
package com.valvilio.tech.mobile.ping;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class PingClientImpl extends PingClient {

    static final String LOG_TAG = "PingClientImpl";

    final Context context;
    final RequestQueue queue;

    final String applicationId;
    @Nullable
    final String applicationVersion;

    String url;

    /**
     * Throws IllegalArgumentException when context is null, or when pingUrl or applicationId is
     * null or empty. For example, if the manifest has no endpoint meta-data, PingConfig holds "",
     * PingClient.Builder passes it here, and build() fails with the Ping-Url message.
     */
    PingClientImpl(Context context, String pingUrl, String applicationId,
                   @Nullable String applicationVersion, @Nullable RequestQueue queue) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        if (TextUtils.isEmpty(pingUrl)) {
            throw new IllegalArgumentException("Ping-Url cannot be null");
        }

        if (TextUtils.isEmpty(applicationId)) {
            throw new IllegalArgumentException("Application-Id not set");
        }

        // A null queue is replaced by a new Volley queue built from the given context; a supplied
        // queue is used as is.
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }

        // Initialize.
        this.applicationId = applicationId;
        this.applicationVersion = applicationVersion;
        // Only the application context is kept, not the context the caller passed in.
        this.context = context.getApplicationContext();
        this.queue = queue;
        this.url = pingUrl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Future<PingResponse> sendPing(@Nullable final PingListener listener,
                                         @Nullable final PingErrorListener errorListener) {

        // Runs the request and waits for the reply. It throws ExecutionException or
        // TimeoutException for the wrapper below to map, and can also throw PingException
        // directly.
        final Callable<PingResponse> pingTask = () -> {
            if (PingConfig.getInstance().isDebugging()) {
                Log.d(LOG_TAG, String.format(Locale.ENGLISH, "Send Ping, url=%s, uid=%s, version=%s",
                        url, applicationId, applicationVersion));
            }

            // Initialize listener future for observing the response/error.
            final RequestFuture<PingResponse> listenerFuture = RequestFuture.newFuture();

            // Create new ping request.
            final PingRequest request = new PingRequest.Builder(context)
                    .setUrl(url)
                    .setAppId(applicationId)
                    .setVersion(applicationVersion)
                    .setResponseListener(listenerFuture)
                    .setErrorListener(listenerFuture)
                    .build();

            // The RequestFuture is set as both the response listener and the error listener. So
            // get() below either returns the parsed response or throws an ExecutionException that
            // wraps the Volley error.
            queue.add(request);

            // Block current thread until future get a reply.
            PingResponse response;
            try {
                // Waits at most PingConfig.REQUEST_TIMEOUT seconds (10), then throws
                // TimeoutException.
                response = listenerFuture.get(PingConfig.REQUEST_TIMEOUT, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                Throwable errorCause = e.getCause();

                if (errorCause instanceof VolleyError) {
                    VolleyError volleyError = (VolleyError) errorCause;

                    // An error that carries an HTTP response is still read as a ping reply. For
                    // example, a 503 with a JSON body becomes a PingResponse with status
                    // UNDER_MAINTENANCE and is returned as a success.
                    if (volleyError.networkResponse != null) {
                        String jsonString = new String(volleyError.networkResponse.data, "UTF-8");
                        try {
                            response = request.parseResponse(jsonString);
                        } catch (JsonParseException parseError) {
                            // Wrapping keeps the parse error as the cause, and the outer handler
                            // maps that cause to MALFORMED_RESPONSE.
                            throw new ExecutionException(parseError);
                        }
                        // A body that parses to null is reported as NETWORK_ERROR with the parsed
                        // HTTP status; for example, 403 gives ACCESS_DENIED.
                        if (response == null) {
                            throw new PingException(PingFailureType.NETWORK_ERROR, volleyError,
                                    null, PingStatusCode.parse(volleyError.networkResponse.statusCode));
                        }
                        response.setStatusCode(PingStatusCode.parse(volleyError.networkResponse.statusCode));
                    } else {
                        // We unexpectedly couldn't extract any response.
                        throw e;
                    }
                } else {
                    // Any other cause is rethrown unchanged, for the outer handler to map or pass
                    // on.
                    throw e;
                }
            }

            return response;
        };

        final Future<PingResponse> pingTaskFuture =
                PingUtil.executeTask(() -> {
                            try {
                                return pingTask.call();
                            } catch (ExecutionException e) {
                                Throwable errorCause = e.getCause();
                                PingException exception;

                                // Handle deserialization error.
                                if (errorCause instanceof JsonSyntaxException ||
                                        errorCause instanceof JsonParseException) {
                                    // JSON errors, including the one wrapped inside the task,
                                    // become MALFORMED_RESPONSE with status UNKNOWN.
                                    exception = new PingException(PingFailureType.MALFORMED_RESPONSE,
                                            errorCause, null, PingStatusCode.UNKNOWN);
                                } else if (errorCause instanceof VolleyError
                                        && ((VolleyError) errorCause).networkResponse == null) {
                                    // A Volley error that never received an HTTP response, as
                                    // rethrown by the task, is treated as a network error.
                                    exception = new PingException(PingFailureType.NETWORK_ERROR,
                                            errorCause, null, PingStatusCode.UNKNOWN);
                                } else {
                                    throw e;
                                }

                                throw exception;
                            } catch (TimeoutException e) {
                                // A reply that misses the wait gets the REQUEST_TIMEOUT status
                                // rather than UNKNOWN.
                                throw new PingException(PingFailureType.NETWORK_ERROR, e,
                                        null, PingStatusCode.REQUEST_TIMEOUT);
                            }
                        },
                        // Handle the success callback.
                        response -> {
                            // The debug flag is read from PingConfig on each call rather than
                            // cached.
                            if (PingConfig.getInstance().isDebugging()) {
                                Log.d(LOG_TAG, "Ping success: " + response.getStatusCode());
                            }
                            if (listener != null) {
                                listener.onPingSuccess(response);
                            }
                        },
                        // Handle the error callback.
                        exception -> {
                            Log.w(LOG_TAG, "Ping error: " + exception.getClass().getSimpleName() + ", " + exception.getMessage());
                            // An exception that is not a PingException, such as an
                            // ExecutionException rethrown above, is wrapped as NETWORK_ERROR with
                            // UNKNOWN status, so the listener always receives a PingException.
                            PingException cause = exception instanceof PingException
                                    ? (PingException) exception
                                    : new PingException(PingFailureType.NETWORK_ERROR, exception, null, PingStatusCode.UNKNOWN);
                            if (errorListener != null) {
                                errorListener.onPingError(cause);
                            }
                        });

        return pingTaskFuture;
    }
}
