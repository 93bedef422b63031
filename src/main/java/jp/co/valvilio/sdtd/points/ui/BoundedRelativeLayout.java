/*
 * Sizes a relative layout so its two sides keep a fixed ratio. It takes one side from the parent's
 * measure spec and derives the other from boundFactor. The ratio and the bounded side come from
 * the points_boundFactor and points_bound XML attributes, or from setBoundFactor. onMeasure picks
 * a reference side and its length, scales both sides, then passes exact specs for the result to
 * RelativeLayout.
 */
package jp.co.valvilio.sdtd.points.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import jp.co.valvilio.sdtd.points.R;

/**
 * A wrapping layout for fitting points UI inside an
 * external layout.
 *
 */
public class BoundedRelativeLayout extends RelativeLayout {
    /**
     * Ratio used by onMeasure; the XML constructor replaces it with the attribute value, which
     * defaults to 0 when the attribute is absent.
     */
    private float boundFactor = 1.0f;
    private Orientation boundedOrientation = Orientation.VERTICAL;

    public BoundedRelativeLayout(Context context) {
        super(context);
    }

    public BoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.points_BoundedRelativeLayout, 0, 0);
        try {
            boundFactor = a.getFloat(R.styleable.points_BoundedRelativeLayout_points_boundFactor, 0);
            int boundedOrientationValue = a.getInteger(R.styleable.points_BoundedRelativeLayout_points_bound, 0);
            // The integer attribute is used as an ordinal, so 0 selects HORIZONTAL and 1 selects
            // VERTICAL.
            boundedOrientation = Orientation.values()[boundedOrientationValue];
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Orientation overlayingOrientation;
        int overlayingSize;

        // An exact, non-zero width is the reference side first, then an exact non-zero height;
        // otherwise the smaller spec size is used, e.g. AT_MOST 300 by AT_MOST 500 picks width
        // 300.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            overlayingOrientation = Orientation.HORIZONTAL;
            overlayingSize = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            overlayingOrientation = Orientation.VERTICAL;
            overlayingSize = heightSize;
        } else if (widthSize < heightSize) {
            overlayingOrientation = Orientation.HORIZONTAL;
            overlayingSize = widthSize;
        } else {
            overlayingOrientation = Orientation.VERTICAL;
            overlayingSize = heightSize;
        }

        float widthFactor = 1.0f;
        float heightFactor = 1.0f;

        // the reference side keeps its size, the other side is divided by boundFactor
        if (boundedOrientation == overlayingOrientation) {
            // Example: height exactly 400 with an inexact width, VERTICAL bound and factor 2 gives
            // widthFactor 0.5, so the layout measures 200 by 400.
            switch (boundedOrientation) {
                case HORIZONTAL:
                    heightFactor = 1.0f / boundFactor;
                    break;
                case VERTICAL:
                    widthFactor = 1.0f / boundFactor;
                    break;
            }

            // the bounded side is scaled by boundFactor
        } else {
            // Example: width exactly 300, VERTICAL bound and factor 0.5 lands here, giving
            // heightFactor 0.5 and a 300 by 150 layout.
            switch (boundedOrientation) {
                case HORIZONTAL:
                    widthFactor = boundFactor;
                    break;
                case VERTICAL:
                    heightFactor = boundFactor;
                    break;
            }
        }

        widthSize = (int) (overlayingSize * widthFactor);
        heightSize = (int) (overlayingSize * heightFactor);
        // take full spec preference
        widthMode = MeasureSpec.EXACTLY;
        heightMode = MeasureSpec.EXACTLY;
        // Both sides are forced to EXACTLY so RelativeLayout takes the computed box rather than
        // sizing to its children.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setBoundFactor(float boundFactor) {
        this.boundFactor = boundFactor;
        invalidate();
    }

    enum Orientation {
        HORIZONTAL,
        VERTICAL,
    }
}
