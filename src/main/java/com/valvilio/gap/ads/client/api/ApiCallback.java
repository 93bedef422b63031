package com.valvilio.gap.ads.client.api;

import com.valvilio.gap.ads.client.http.Response;

/**
 * Callback for async API call
 *
 */
public interface ApiCallback<R> {
    /**
     * This is be invoked when the request succeeds
     *
     * @param response response with data
     */
    void onSuccess(Response<R> response);

    /**
     * Invoked when the request fails.
     *
     * @param response response without data
     * @param error error object
     */
    void onError(Response<R> response, com.valvilio.gap.ads.client.http.Error error);
}
