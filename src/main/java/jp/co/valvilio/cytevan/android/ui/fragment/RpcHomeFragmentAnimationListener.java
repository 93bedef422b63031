/*
 * Finishes the home footer's slide-out by clearing the animation and setting the footer GONE.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class RpcHomeFragmentAnimationListener implements Animation.AnimationListener {
    /**
     * Set by hideFooter before the animation starts, and must be non-null when the animation ends.
     */
    RpcHomeFragment fragment;

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.mFooter.setAnimation(null);
        fragment.mFooter.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

}
