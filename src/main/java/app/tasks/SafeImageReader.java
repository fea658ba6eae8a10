package app.tasks;

import android.media.ImageReader;

/** Owns an image reader that receives converted images, and closes it. */
public final class SafeImageReader {
    public final ImageReader reader;

    public SafeImageReader(ImageReader reader) {
        this.reader = reader;
    }

    /**
     * Images still acquired from this reader become unusable once it is closed.
     */
    public void close() {
        reader.close();
    }
}
