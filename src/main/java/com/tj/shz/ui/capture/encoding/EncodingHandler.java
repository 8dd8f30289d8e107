/*
 * Turns a text string into a square QR code bitmap. ZXing encodes the content into a bit matrix,
 * with a hint that sets the character set to UTF-8. Each set module becomes an opaque black pixel.
 * Every other pixel stays 0, which in ARGB_8888 is fully transparent.
 */
package com.tj.shz.ui.capture.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler {
    private static final int BLACK = 0xFF000000;
    public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE,
                widthAndHeight, widthAndHeight, hst);

        // The bitmap is sized from the matrix the writer returned, not from widthAndHeight, so the
        // loop indices always match the matrix dimensions.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y))
                    pixels[y * width + x] = BLACK;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
