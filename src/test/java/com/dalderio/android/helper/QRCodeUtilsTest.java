/*
 * Checks with Robolectric that QRCodeUtils.createQrCode draws a string as a bitmap of the
 * requested size made only of opaque black and fully transparent pixels, and that it returns null
 * for an empty string.
 */
package com.dalderio.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QRCodeUtilsTest {

    @Test
    public void encodesContentAsOpaqueModulesOnTransparentGround() {
        Bitmap qr = QRCodeUtils.createQrCode("http://127.0.0.1/share/item/1", 100, 100);
        assertNotNull(qr);
        assertEquals(100, qr.getWidth());
        int opaque = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                int pixel = qr.getPixel(x, y);
                // Each pixel must be exactly 0xFF000000 (opaque black in ARGB) or 0 (fully
                // transparent), so any blended or white pixel fails.
                assertTrue(pixel == 0xFF000000 || pixel == 0);
                opaque += pixel == 0 ? 0 : 1;
            }
        }
        // The bitmap has 100 x 100 = 10000 pixels, so a count strictly between 1000 and 9000 means
        // modules were drawn but the image is neither blank nor solid.
        assertTrue("modules drawn: " + opaque, opaque > 1000 && opaque < 9000);
        assertNull(QRCodeUtils.createQrCode("", 100, 100));
    }
}
