/*
 * Lists the three outcomes of a token check: valid, empty token, or inactive SDK.
 */
package com.valvilio.gap.ads.mission_core.usecase;

public enum TokenValidationResult {
  VALID, EMPTY_TOKEN, INACTIVE_SDK
}
