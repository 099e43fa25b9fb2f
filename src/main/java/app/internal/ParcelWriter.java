/*
 * Writes the format that ParcelReader reads; objects and strings get a placeholder size that is
 * patched in once their contents are written.
 */
package app.internal;

import android.os.Parcel;

/** Writes fields as a header (field id in the low 16 bits, size in the high 16 bits) and the value. */
public final class ParcelWriter {
    public static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes of 0xFFFF and up do not fit in 16 bits, so the high half is set to all ones and
        // the size follows in its own int; size 8 with id 2 writes 0x00080002.
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    /** Starts an object or field whose size is filled in by finishHeader; returns where its data starts. */
    public static int beginHeader(int id, Parcel parcel) {
        parcel.writeInt(id | 0xFFFF0000);
        // Placeholder size that finishHeader overwrites.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder int just before the data; the position is restored
        // afterwards so writing can continue.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        // A null string writes no header at all, so the field is simply absent.
        if (value == null) {
            return;
        }
        int start = beginHeader(id, parcel);
        parcel.writeString(value);
        finishHeader(start, parcel);
    }
}
