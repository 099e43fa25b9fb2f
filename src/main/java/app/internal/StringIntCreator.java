/*
 * Rebuilds a StringIntParcel by reading tagged fields up to the end offset that
 * ParcelReader.readHeader returns. Field 2 sets label, 3 sets value and 4 sets count, and any
 * other tag is skipped.
 */
package app.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntCreator implements Parcelable.Creator<StringIntParcel> {
    @Override
    public StringIntParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        StringIntParcel result = new StringIntParcel();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the field number. A field that never appears
            // keeps the default of new StringIntParcel, which is why value comes back null in the
            // InternalsTest round trip.
            switch ((char) header) {
                case 2:
                    result.label = ParcelReader.readString(header, parcel);
                    break;
                case 3:
                    result.value = ParcelReader.readString(header, parcel);
                    break;
                case 4:
                    result.count = ParcelReader.readInt(header, parcel);
                    break;
                default:
                    ParcelReader.skipUnknown(header, parcel);
            }
        }
        ParcelReader.finish(end, parcel);
        return result;
    }

    @Override
    public StringIntParcel[] newArray(int size) {
        return new StringIntParcel[size];
    }
}
