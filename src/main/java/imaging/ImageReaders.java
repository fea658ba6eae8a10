package imaging;

import android.media.ImageReader;

/** Makes image readers. */
public final class ImageReaders {
    /**
     * maxImages bounds how many images can be acquired at once.
     */
    public static ImageReader newReader(int width, int height, int format, int maxImages) {
        return ImageReader.newInstance(width, height, format, maxImages);
    }
}
