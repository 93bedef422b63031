/*
 * Abstract generic base with two constructors, and neither one stores anything; the int argument
 * is ignored.
 */
package com.valvilio.gap.ads.mission_core.api;

public abstract class ApiResult<T> {
    public ApiResult(int i) {
    }

    public ApiResult() {
    }
}
