package media;

import android.media.CamcorderProfile;

/** Looks up camcorder profiles by camera id and quality. */
public interface ProfileSource {
    CamcorderProfile getCamcorderProfile(int cameraId, int quality);

    /**
     * Check this before getCamcorderProfile for a camera and quality.
     */
    boolean hasCamcorderProfile(int cameraId, int quality);
}
