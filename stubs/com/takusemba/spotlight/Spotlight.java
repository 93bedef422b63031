// Stand-in for com.takusemba:spotlight (not served): shows its targets one after the other over the activity's window.
package com.takusemba.spotlight;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public final class Spotlight {
    private final SpotlightView spotlightView;
    private final List<Target> targets;
    private final ViewGroup container;
    private int current = -1;

    Spotlight(SpotlightView spotlightView, List<Target> targets, ViewGroup container) {
        this.spotlightView = spotlightView;
        this.targets = targets;
        this.container = container;
    }

    /** Puts the overlay on the window and shows the first target. */
    public void start() {
        if (spotlightView.getParent() == null) {
            // The overlay appears and goes at once in this stub, whereas the real library fades it
            // in on start and out on finish with an animation.
            container.addView(spotlightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        next();
    }

    /** Ends the current target and shows the next one, or finishes after the last. */
    public void next() {
        if (current >= 0 && current < targets.size() && targets.get(current).listener != null) {
            targets.get(current).listener.onEnded();
        }
        current++;
        if (current >= targets.size()) {
            container.removeView(spotlightView);
            return;
        }
        Target target = targets.get(current);
        spotlightView.show(target);
        if (target.listener != null) {
            target.listener.onStarted();
        }
    }

    /** Ends the current target and removes the overlay. */
    public void finish() {
        if (current >= 0 && current < targets.size() && targets.get(current).listener != null) {
            targets.get(current).listener.onEnded();
        }
        current = targets.size();
        container.removeView(spotlightView);
    }

    public static final class Builder {
        private final Activity activity;
        private List<Target> targets;
        private int backgroundColor = 0x99000000;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(Target... targets) {
            this.targets = Arrays.asList(targets);
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes) {
            this.backgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Spotlight build() {
            if (targets == null || targets.isEmpty()) {
                throw new IllegalArgumentException("targets should not be empty. ");
            }
            ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
            return new Spotlight(new SpotlightView(activity, backgroundColor), targets, container);
        }
    }
}
