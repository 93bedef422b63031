// Stand-in for com.takusemba:spotlight (not served): one spotlighted spot: anchor point, hole shape, overlay view, listener.
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.RoundedRectangle;

public final class Target {
    public final PointF anchor;
    public final RoundedRectangle shape;
    public final View overlay;
    public final OnTargetListener listener;

    Target(PointF anchor, RoundedRectangle shape, View overlay, OnTargetListener listener) {
        this.anchor = anchor;
        this.shape = shape;
        this.overlay = overlay;
        this.listener = listener;
    }

    public static final class Builder {
        private PointF anchor = new PointF(0f, 0f);
        /**
         * The default hole in this stub is a 100 by 100 square with sharp corners, while the
         * library's builder defaults to a circle of radius 100.
         */
        private RoundedRectangle shape = new RoundedRectangle(100f, 100f, 0f);
        private View overlay;
        private OnTargetListener listener;

        public Builder setAnchor(PointF anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(RoundedRectangle shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnTargetListener(OnTargetListener listener) {
            this.listener = listener;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, overlay, listener);
        }
    }
}
