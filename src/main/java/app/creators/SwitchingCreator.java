/*
 * Decodes one length-prefixed object: a header int whose low 16 bits must equal the checked value,
 * a length, then fields that each start with an id in the low 16 bits and a size. Only field 1 is
 * read, as a Bundle; every other field is skipped by jumping to its end.
 */
package app.creators;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.ExtrasParcelable;

/** Reads parcels written by ParcelWriter; kind 28 reads an ExtrasParcelable. */
public final class SwitchingCreator implements Parcelable.Creator {
    public final int kind;

    public SwitchingCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 28) {
            throw new IllegalStateException("Unknown parcel kind " + kind);
        }
        int header = parcel.readInt();
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header, got " + Integer.toHexString(header));
        }
        // end is absolute: a length of 40 read when the position has reached 8 gives 48.
        int end = parcel.readInt() + parcel.dataPosition();
        Bundle extras = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt() & 0xFFFF;
            int size = parcel.readInt();
            int next = parcel.dataPosition() + size;
            // A field 1 of size 0 leaves extras null.
            if (field == 1 && size > 0) {
                extras = parcel.readBundle(ExtrasParcelable.class.getClassLoader());
            }
            // Jumping to next skips unknown fields and also realigns after readBundle, whatever it
            // consumed.
            parcel.setDataPosition(next);
        }
        return new ExtrasParcelable(extras);
    }

    @Override
    public Object[] newArray(int size) {
        return new ExtrasParcelable[size];
    }
}
