/*
 * Adds asynchronous enqueue variants to ApiCall. A caller can get the outcome through an
 * ApiCallback, through a pair of Kotlin success and error lambdas, or through one lambda that
 * takes a kotlin Result. Every variant also takes a newCall flag.
 */
package com.valvilio.gap.ads.client.api;

import com.valvilio.gap.ads.client.http.Response;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface AsyncApiCall<R> extends ApiCall<R> {
    void enqueue(ApiCallback<R> callback, boolean newCall);

    void enqueue(Function1<? super Response<R>, Unit> onSuccess, Function2<? super Response<R>,
            ? super com.valvilio.gap.ads.client.http.Error, Unit> onError, boolean newCall);

    void enqueue(Function1<? super Result<? extends Response<R>>, Unit> callback, boolean newCall);
}
