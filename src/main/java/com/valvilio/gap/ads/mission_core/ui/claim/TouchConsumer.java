package com.valvilio.gap.ads.mission_core.ui.claim;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true from onTouch stops the event reaching the view's own click and touch handling.
 * Returning false lets it through.
 */
public final class TouchConsumer implements View.OnTouchListener {
  public final boolean consumeTouch;

  public TouchConsumer(boolean consumeTouch) {
    this.consumeTouch = consumeTouch;
  }

  // Every touch event is either swallowed or passed on, depending on the fixed flag.
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return consumeTouch;
  }
}
