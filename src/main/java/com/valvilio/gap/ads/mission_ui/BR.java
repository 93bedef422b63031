package com.valvilio.gap.ads.mission_ui;

/** Binding ids of the mission_ui layouts; the values are those of the app's BR, as one build shares them. */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 10;
}
