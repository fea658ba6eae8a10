package capture;

/** A postview image with its ImageFormat and its rotation in degrees. */
public final class PostviewPacket {
    public final int format;
    public final Object image;
    public final int rotation;

    /**
     * rotation is in degrees and is stored without normalizing.
     */
    public PostviewPacket(int format, Object image, int rotation) {
        this.format = format;
        this.image = image;
        this.rotation = rotation;
    }
}
