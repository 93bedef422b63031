/*
 * Draws the barcode number as a CODE_128 image stretched to the view's size.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import util.image.barcode.BarcodeBitmaps;

public class RPCSDKBarcodeView extends View {

    /**
     * Set through setNumber so that the view redraws and measures itself again.
     */
    public String number;

    public RPCSDKBarcodeView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String number = this.number;
        int width = getWidth();
        int height = getHeight();
        Bitmap bmp = null;
        try {
            // The bitmap is rebuilt on every draw at the current size, with zero margin.
            bmp = BarcodeBitmaps.createBitmap(number, BarcodeFormat.CODE_128, width, height, 0);
        } catch (WriterException e) {
            // When encoding fails, the error is logged and nothing is drawn.
            Log.e("RPC-barcode", e.getMessage());
        }
        if (bmp != null) {
            canvas.drawBitmap(bmp, 0, 0, null);
        }
    }

    public void setNumber(String barcodeNumber) {
        this.number = barcodeNumber;
        // Redraws the barcode and measures the view again for the new number.
        invalidate();
        requestLayout();
    }
}
