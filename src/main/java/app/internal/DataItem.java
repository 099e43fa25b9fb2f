/*
 * Parcelable holding an int, a long and a string, written in the header-and-size format of
 * ParcelWriter.
 */
package app.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataItem extends ParcelBase {
    public static final Parcelable.Creator<DataItem> CREATOR = new DataItemCreator();

    public final int intItem;
    public final long longItem;
    public final String stringItem;

    public DataItem(int intItem, long longItem, String stringItem) {
        this.intItem = intItem;
        this.longItem = longItem;
        this.stringItem = stringItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The object header gets its size only after all fields are written, so finishHeader must
        // come last, and its id is the one ParcelReader.readHeader checks for.
        int start = ParcelWriter.beginHeader(20293, parcel);
        // A null string writes no field at all, so the reader then sees only fields 2 and 3.
        ParcelWriter.writeString(parcel, 1, stringItem);
        // Fixed-size fields carry an explicit size: 8 bytes for the long, and 4 for the int below.
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeLong(longItem);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(intItem);
        ParcelWriter.finishHeader(start, parcel);
    }
}
