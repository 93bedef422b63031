/*
 * Full-screen introductory overlay that points at the host screen's overflow icon. Once it is laid
 * out, it centers a dotted frame on that icon, puts a triangle just below the frame and the menu
 * picture below the triangle. Positioning waits for a global layout pass in which both the parent
 * and the icon exist, then stops listening. A tap anywhere removes the overlay from its parent and
 * notifies the listener given to setOnStatusListener, which must be set before the first tap.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class OverlayModalLayout extends LinearLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private final View mOverflowDottedFrame;
    private final View mOverflowTriangle;
    private final View mOverflowMenu;
    private OnStatusListener mListener;

    OverlayModalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rpcsdk_layout_introduction_modal, this, true);

        this.mOverflowDottedFrame = findViewById(R.id.modal_overflow_frame);
        this.mOverflowTriangle = findViewById(R.id.modal_overflow_triangle);
        this.mOverflowMenu = findViewById(R.id.modal_overflow_menu);

        this.setOnClickListener(this);
        // Child widths and heights are known only after layout, so positioning runs from global
        // layout callbacks rather than from the constructor.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    public void onClick(View view) {
        ((ViewGroup) getParent()).removeView(this);
        // The overlay is detached first; mListener must already be set or this call throws a
        // NullPointerException.
        mListener.onModalFinished();
    }

    @Override
    public void onGlobalLayout() {
        // Keeps listening until an update succeeds, so a pass made before the overlay is attached,
        // or before the icon exists, is retried on the next layout.
        if (updateLayout()) {
            ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(this);
            }
        }
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.mListener = onStatusListener;
    }

    /**
     * Attempt to update layout, caller is responsible to remove onGlobalLayoutListener if there
     * is a successful update
     * @return boolean indicating whether or not layout is updated.
     */
    private boolean updateLayout() {
        final View parentView = (View) getParent();
        if (parentView == null) {
            return false;
        }
        View overflowIcon = parentView.findViewById(R.id.rpcsdk_ic_menu_overflow);
        if (overflowIcon == null) {
            return false;
        }
        final int[] locations = new int[2];
        overflowIcon.getLocationOnScreen(locations);
        // Integer center of the icon on screen: with x 100 and width 49, (200 + 49) / 2 gives 124.
        final float cX = (locations[0] * 2 + overflowIcon.getWidth()) / 2;
        // Subtracting this overlay's own screen top turns the icon's screen y into this overlay's
        // coordinates, which the children's setY calls use.
        final float cY = (locations[1] * 2 + overflowIcon.getHeight()) / 2 - getStatusBarHeight();

        mOverflowDottedFrame.setX(cX - mOverflowDottedFrame.getWidth() / 2);
        mOverflowDottedFrame.setY(cY - mOverflowDottedFrame.getHeight() / 2);

        // Four units, scaled by the density from default display metrics, form the gap between the
        // frame bottom and the triangle.
        final float triangleGap = 4 * getDensity();
        // set the y coordinate for triangle
        final float indicatedY = cY + mOverflowDottedFrame.getHeight() / 2 + triangleGap;

        mOverflowTriangle.setX(cX - mOverflowTriangle.getWidth() / 2);
        mOverflowTriangle.setY(indicatedY);

        // now set the overflow menu position
        mOverflowMenu.setY(indicatedY + mOverflowTriangle.getHeight());
        return true;
    }

    private int getStatusBarHeight() {
        int[] locations = new int[2];
        getLocationOnScreen(locations);

        return locations[1];
    }

    private static float getDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        return metrics.density;
    }

    interface OnStatusListener {
        /**
         * Called when modal is finished, usually when the modal is dismissed by user
         */
        void onModalFinished();
    }
}
