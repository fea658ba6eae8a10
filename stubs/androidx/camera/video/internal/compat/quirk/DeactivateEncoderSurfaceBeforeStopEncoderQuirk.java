// Stand-in for a device quirk of the camera video library: its presence asks for the encoder surface to be deactivated before stop.
package androidx.camera.video.internal.compat.quirk;

public class DeactivateEncoderSurfaceBeforeStopEncoderQuirk {
}
