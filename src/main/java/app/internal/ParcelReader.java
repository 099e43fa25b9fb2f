/*
 * Reads the format that ParcelWriter produces, where each header int holds a field id in its low
 * 16 bits and a size in its high 16 bits, or all ones there with the size in the next int.
 * readHeader validates an object header and returns where the object ends. The field readers check
 * sizes or skip fields, and finish confirms that the object was consumed exactly.
 */
package app.internal;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class ParcelReader {
    public static int readSize(int header, Parcel parcel) {
        // For example, header 0x00080002 gives size 8, while 0xFFFF0001 takes its size from the
        // next int.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(header, parcel);
        // start is taken after any extended size int, so end is measured from the first data byte.
        int start = parcel.dataPosition();
        // Only the low 16 bits are compared with the object id, the same id DataItem writes.
        if ((char) header != 20293) {
            throw new BadParcelableException("no object header");
        }
        int end = start + size;
        // end < start catches int overflow from a huge declared size.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("bad object size");
        }
        return end;
    }

    public static String readString(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        // A field whose declared size is zero reads as null.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumps to the declared end of the field, however much readString consumed.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static long readLong(int header, Parcel parcel) {
        // Throws unless the header declares exactly the primitive's width, 8 here and 4 for an
        // int.
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static int readInt(int header, Parcel parcel) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static void skipUnknown(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        // Skips a field by its declared size, so unknown ids pass through.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void finish(int end, Parcel parcel) {
        // Any mismatch fails, whether the reader stopped short or went past the end.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("object overread");
        }
    }

    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = readSize(header, parcel);
        if (size != expected) {
            throw new BadParcelableException("field size " + size + ", not " + expected);
        }
    }
}
