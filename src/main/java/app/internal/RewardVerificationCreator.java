/*
 * Rebuilds a RewardVerificationParcel by reading tagged fields up to the end offset that
 * ParcelReader.readHeader returns. A field that is missing stays null, and a repeated field keeps
 * its last value.
 */
package app.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class RewardVerificationCreator implements Parcelable.Creator<RewardVerificationParcel> {
    @Override
    public RewardVerificationParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String userId = null;
        String customData = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the field number: 1 is the user id, 2 the
            // custom data, and anything else is skipped. InternalsTest reads a StringIntParcel
            // through this creator, and its field-2 label ends up in customData.
            switch ((char) header) {
                case 1:
                    userId = ParcelReader.readString(header, parcel);
                    break;
                case 2:
                    customData = ParcelReader.readString(header, parcel);
                    break;
                default:
                    ParcelReader.skipUnknown(header, parcel);
            }
        }
        ParcelReader.finish(end, parcel);
        return new RewardVerificationParcel(userId, customData);
    }

    @Override
    public RewardVerificationParcel[] newArray(int size) {
        return new RewardVerificationParcel[size];
    }
}
