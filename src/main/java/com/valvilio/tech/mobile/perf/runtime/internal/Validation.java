/*
 * Rejects null, empty, or any string holding characters other than ASCII letters, digits, space,
 * dot, underscore and hyphen.
 */
package com.valvilio.tech.mobile.perf.runtime.internal;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class Validation {

  /**
   * Input value string format.
   */
  private static String validInputRegex = "[a-zA-Z0-9 ._-]*";

  public static boolean isInvalid(@Nullable final String input) {
    // Example: "a-b_1.0" passes, "a/b" fails.
    return TextUtils.isEmpty(input) || !Pattern.matches(validInputRegex, input);
  }
}
