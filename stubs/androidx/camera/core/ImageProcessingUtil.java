// Stand-in for the camera library's image processing helper: converts a YUV 4:2:0 image to RGBA.
package androidx.camera.core;

import app.tasks.CameraImage;
import app.tasks.ConvertedImage;
import app.tasks.SafeImageReader;

import java.nio.ByteBuffer;

public final class ImageProcessingUtil {
    /**
     * Converts the planar YUV 4:2:0 data of image (Y, then U, then V) to RGBA in out, turned
     * clockwise by rotation degrees to the reader's size; null when the image holds too little data.
     */
    public static ConvertedImage d(CameraImage image, SafeImageReader reader, ByteBuffer out, int rotation, boolean flag) {
        int w = image.getWidth(), h = image.getHeight();
        byte[] d = image.data;
        if (d == null || d.length < w * h * 3 / 2) {
            return null;
        }
        int ow = reader.reader.getWidth(), oh = reader.reader.getHeight(), cw = w / 2, u = w * h, v = u + cw * (h / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = (y / 2) * cw + x / 2;
                float l = d[y * w + x] & 255, cb = (d[u + c] & 255) - 128, cr = (d[v + c] & 255) - 128;
                int ox = rotation == 90 ? h - 1 - y : rotation == 180 ? w - 1 - x : rotation == 270 ? y : x;
                int oy = rotation == 90 ? x : rotation == 180 ? h - 1 - y : rotation == 270 ? w - 1 - x : y;
                int p = (oy * ow + ox) * 4;
                out.put(p, clamp(l + 1.402f * cr)).put(p + 1, clamp(l - 0.344f * cb - 0.714f * cr))
                        .put(p + 2, clamp(l + 1.772f * cb)).put(p + 3, (byte) 255);
            }
        }
        return new ConvertedImage(ow, oh, out);
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
