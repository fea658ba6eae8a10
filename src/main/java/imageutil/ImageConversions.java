package imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.tasks.CameraImage;
import app.tasks.ConvertedImage;

/** Turns images into bitmaps. */
public final class ImageConversions {
    public static Bitmap convertToBitmap(ConvertedImage image) {
        // One int per pixel, so the buffer needs width times height times 4 bytes.
        int[] colors = new int[image.width * image.height];
        for (int i = 0; i < colors.length; i++) {
            // Pixel i starts at byte i*4 in R, G, B, A order; pixel 2 starts at byte 8.
            int p = i * 4;
            // Alpha moves to the top byte; masking with 255 stops bytes above 127 from
            // sign-extending. Bytes (255, 0, 0, 128) give 0x80FF0000.
            colors[i] = (image.pixels.get(p + 3) & 255) << 24 | (image.pixels.get(p) & 255) << 16
                    | (image.pixels.get(p + 1) & 255) << 8 | image.pixels.get(p + 2) & 255;
        }
        return Bitmap.createBitmap(colors, image.width, image.height, Bitmap.Config.ARGB_8888);
    }

    /** Decodes a JPEG image; throws UnsupportedOperationException when it cannot be decoded. */
    public static Bitmap convertToBitmap(CameraImage image) {
        // decodeByteArray returns null for data it cannot decode, such as YUV planes.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image.data, 0, image.data.length);
        if (bitmap == null) {
            throw new UnsupportedOperationException("Decode jpeg failed");
        }
        return bitmap;
    }
}
