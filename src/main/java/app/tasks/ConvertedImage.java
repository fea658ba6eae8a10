package app.tasks;

import java.nio.ByteBuffer;

/** An RGBA image, four bytes a pixel, row after row. */
public final class ConvertedImage {
    public final int width;
    public final int height;
    public final ByteBuffer pixels;
    public boolean closed;

    /**
     * pixels holds width*height*4 bytes. Example: 2x2 gives 16 bytes.
     */
    public ConvertedImage(int width, int height, ByteBuffer pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    /**
     * Only sets the flag. The buffer is not released.
     */
    public void close() {
        closed = true;
    }
}
