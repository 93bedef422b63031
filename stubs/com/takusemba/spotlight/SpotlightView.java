// Stand-in for com.takusemba:spotlight (not served): the dimmed background with the current target's hole cut out.
package com.takusemba.spotlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.FrameLayout;

public class SpotlightView extends FrameLayout {
    private final Paint backgroundPaint = new Paint();
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Target target;

    public SpotlightView(Context context, int backgroundColor) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        backgroundPaint.setColor(backgroundColor);
        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void show(Target target) {
        removeAllViews();
        this.target = target;
        if (target.overlay != null) {
            addView(target.overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), backgroundPaint);
        if (target != null) {
            // The hole is drawn at full size straight away here, whereas the real view animates
            // the hole's appearance and any effect the target carries.
            target.shape.draw(canvas, target.anchor, shapePaint);
        }
    }
}
