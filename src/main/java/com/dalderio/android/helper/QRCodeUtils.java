/*
 * Encodes text as a QR code with ZXing and paints the module matrix into an ARGB bitmap;
 * createQrCode supplies default hints and defers to createQrCodeWithHints, which returns null
 * rather than throwing.
 */
package com.dalderio.android.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QRCodeUtils {
    private QRCodeUtils() {
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>(2);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // UTF-8 lets non-ASCII text encode, a zero margin lets the code fill the bitmap with no
        // quiet zone, and level M gives moderate error recovery.
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        return createQrCodeWithHints(content, width, height, hints);
    }

    public static Bitmap createQrCodeWithHints(String content, int width,
                                               int height,
                                               Map<EncodeHintType, Object> hints) {
        Bitmap bitmap = null;

        // Null or empty content skips encoding and yields null.
        if (!TextUtils.isEmpty(content)) {
            MultiFormatWriter writer = new MultiFormatWriter();
            try {
                BitMatrix bytes = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                        // Set modules become opaque black; all others stay fully transparent, so
                        // whatever lies behind the bitmap shows through.
                        bitmap.setPixel(i, j, bytes.get(i, j) ? 0xFF000000 : 0);
                    }
                }
            } catch (Throwable t) {
                // Any failure, whether from the encoder or from allocating the bitmap, becomes a
                // null result.
                bitmap = null;
            }
        }

        return bitmap;
    }
}
