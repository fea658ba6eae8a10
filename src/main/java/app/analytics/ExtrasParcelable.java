/*
 * Parcelable wrapper that serializes a single Bundle as field 1 inside a header-framed block, with
 * CREATOR supplying the reading side.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.creators.SwitchingCreator;
import app.parcel.SafeParcelableBase;
import app.serial.ParcelWriter;

public final class ExtrasParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<ExtrasParcelable> CREATOR = new SwitchingCreator(28);
    public final Bundle extras;

    public ExtrasParcelable(Bundle extras) {
        this.extras = extras;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the position that endHeader needs to close the block, so these two
        // calls must enclose every field write.
        int headerPosition = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeBundle(parcel, 1, extras, false);
        ParcelWriter.endHeader(headerPosition, parcel);
    }
}
