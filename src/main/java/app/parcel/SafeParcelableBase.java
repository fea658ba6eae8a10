package app.parcel;

import android.os.Parcelable;

/** Base of the parcelables written in the field-header format of ParcelWriter. */
public abstract class SafeParcelableBase implements Parcelable {
    /**
     * Returning 0 declares that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
