package app.serial;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Writes parcels as a header with the object's length followed by numbered fields, each with its
 * own header (id in the low 16 bits, 0xFFFF above them, then the length), so a reader can skip
 * fields it does not know.
 */
public final class ParcelWriter {
    /** Writes a header with a length to fill in later; returns where the content starts. */
    public static int beginHeader(int id, Parcel parcel) {
        // id must fit in 16 bits, or it would spill into the 0xFFFF marker.
        parcel.writeInt(0xFFFF0000 | id);
        // Placeholder length, overwritten by endHeader at start - 4.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of the content that started at start. */
    public static void endHeader(int start, Parcel parcel) {
        // Example: a header written at position 100 fills 100 to 107, so start is 108. With 12
        // bytes of content, end is 120 and 12 is written at 104.
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        // The position goes back to the end so that later writes follow the content.
        parcel.setDataPosition(end);
    }

    /** Writes the bundle as field id; a null bundle is written as an empty field only if allowNull. */
    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean allowNull) {
        if (bundle == null) {
            if (allowNull) {
                // An empty field with length 0, so a reader can tell an explicit null from an
                // absent field.
                endHeader(beginHeader(id, parcel), parcel);
            }
            return;
        }
        int start = beginHeader(id, parcel);
        parcel.writeBundle(bundle);
        endHeader(start, parcel);
    }
}
