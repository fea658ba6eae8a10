package app.tasks;

/** A captured image: JPEG bytes, or YUV 4:2:0 planes stored one after another (Y, then U, then V). */
public final class CameraImage {
    public final int width;
    public final int height;
    public final byte[] data;
    public boolean closed;

    /**
     * For YUV, data holds width*height Y bytes, then a quarter of that for U and again for V.
     * Example: 4x2 gives 8 + 2 + 2 = 12 bytes.
     */
    public CameraImage(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Only sets the flag. data stays reachable.
     */
    public void close() {
        closed = true;
    }
}
