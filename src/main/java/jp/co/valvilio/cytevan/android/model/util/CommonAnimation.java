package jp.co.valvilio.cytevan.android.model.util;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class CommonAnimation {

    /**
     * fade in slide in effect
     *
     * @param view View
     */
    public static void fadeSlideIn(View view) {

        AnimatorSet set = new AnimatorSet();
        // The view fades from transparent to opaque while rising from 300 pixels below its layout
        // position back to it.
        ObjectAnimator anmAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
        ObjectAnimator anmTrans = ObjectAnimator.ofFloat(view, "translationY", 300f, 0f);
        // Following the duration[msec] convention of slideY and fadeIn, the fade takes 300 ms and
        // the slide 500 ms, so the view is opaque before it stops moving.
        anmAlpha.setDuration(300);
        anmTrans.setDuration(500);
        set.playTogether(anmAlpha, anmTrans);
        set.start();
    }

    /**
     * slide-y effect
     *
     * @param view     View
     * @param start    move from Y value
     * @param end      move to Y value
     * @param duration duration[msec]
     */
    public static void slideY(View view, float start, float end, int duration) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anmTrans = ObjectAnimator.ofFloat(view, "translationY", start, end);
        anmTrans.setDuration(duration);
        set.playTogether(anmTrans);
        set.start();
    }

    /**
     * fade-in effect
     *
     * @param view     View
     * @param duration duration[msec]
     */
    public static void fadeIn(View view, int duration) {
        // Always starts from fully transparent, whatever the view's current alpha.
        ObjectAnimator anmAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
        anmAlpha.setDuration(duration);
        anmAlpha.start();
    }
}
