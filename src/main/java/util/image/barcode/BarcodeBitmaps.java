package util.image.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a barcode of the given format into a bitmap of the given size (zxing encodes it).
 */
public final class BarcodeBitmaps {

    private BarcodeBitmaps() {
    }

    /**
     * @param margin the quiet zone zxing leaves around the code, in modules
     * @return the barcode in black on white, or null when there is nothing to draw
     */
    public static Bitmap createBitmap(String contents, BarcodeFormat format, int width, int height,
                                      int margin) throws WriterException {
        if (contents == null || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
