/*
 * Encodes text as a ZXing QR matrix, paints it pixel by pixel into a bitmap, can lay a logo over
 * the centre, and saves the result as a JPEG.
 */
package com.velnora.lewaimai.shop.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** QR code images. */
public class QRCodeUtil {
    /**
     * Writes a QR code of the content, w by h, with the logo in its middle when one is given, as a
     * JPEG file at path. Answers whether the file was written.
     */
    public static boolean createQRImage2(String content, int w, int h, Bitmap logo, String path) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The pixels are row-major: pixel (x, y) sits at y * w + x, so for w = 3 the
                    // point (1, 2) is index 7.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // The logo becomes a square a fifth of the width, centred: for 500 by 500 it is
                // 100 by 100, drawn at (200, 200).
                int size = w / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
                new Canvas(bitmap).drawBitmap(scaled, (w - size) / 2f, (h - size) / 2f, null);
            }
            // The stream is closed even when compress fails.
            try (FileOutputStream out = new FileOutputStream(path)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            // Only these two exceptions are caught and logged as errors, including a file that
            // can't be opened; any other exception reaches the caller.
            MyLogUtils.printf(4, "QRCodeUtil", e.toString());
            return false;
        }
    }
}
