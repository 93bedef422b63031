/*
 * Draws a white filled triangle spanning the view's bounds, pointing down or up. The direction is
 * fixed at construction: 0 when built from code, or read from the rpcsdk_triangle_direction
 * attribute (default 0) when inflated from XML.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RPCSDKTriangleView extends View {

    public final int direction;

    public final Paint paint;

    public RPCSDKTriangleView(Context context) {
        super(context);
        direction = 0;

        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    public RPCSDKTriangleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.RPCSDKTriangleView, 0, 0);
        try {
            // The finally block recycles the TypedArray even if reading fails.
            direction = a.getInteger(R.styleable.RPCSDKTriangleView_rpcsdk_triangle_direction, 0);
        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth();
        int cy = getHeight();

        Path path = new Path();
        // 0 points down and any other value points up. For a 20 by 10 view, down runs from the
        // path's default start (0,0) to (10,10) to (20,0); up runs (0,10) to (10,0) to (20,10).
        // Odd widths put the tip at the integer half.
        if (direction == 0) {
            //Down
            path.lineTo(cx / 2, cy);
            path.lineTo(cx, 0);
            path.lineTo(0, 0);
        } else {
            //Up
            path.moveTo(0, cy);
            path.lineTo(cx / 2, 0);
            path.lineTo(cx, cy);
            path.lineTo(0, cy);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
