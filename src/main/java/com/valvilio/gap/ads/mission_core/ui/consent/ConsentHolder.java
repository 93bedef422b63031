/*
 * Keeps one consent string in a static field that any code may read or replace.
 */
package com.valvilio.gap.ads.mission_core.ui.consent;

public final class ConsentHolder {
  public static String consentValue;
}
