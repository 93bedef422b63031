/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.valvilio.gap.ads.mission_core.api.client.interfaces;

public interface AuthApiClient {
}
