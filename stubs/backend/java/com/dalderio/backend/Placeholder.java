/*
 * Part of the backend stand-in: the placeholder image served at every image URL, one solid colour per path. A sticker's
 * picture (not its thumb) is placed at its own pixel size less 30px, so it comes at 150px; every other picture at 32px.
 */
package com.dalderio.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Placeholder {
    private Placeholder() {
    }

    static byte[] png(String path) throws IOException {
        int size = path.startsWith("/img/sticker/") && !path.endsWith("-thumb.png") ? 150 : 32;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
