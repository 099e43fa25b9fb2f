/*
 * Rebuilds a DataItem from a parcel by reading tagged fields up to the end position given by the
 * header; fields absent from the parcel keep 0 or null.
 */
package app.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataItemCreator implements Parcelable.Creator {

	/**
	 * @see DataItem
	 */
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int endOfInfo = ParcelReader.readHeader(parcel);
		int intItem = 0;
		long longItem = 0;
		String stringItemValue = null;

		int parcelState = 0;
		while (parcel.dataPosition() < endOfInfo) {
			int readBeginning = parcel.readInt();
			// The low 16 bits of the field header hold the field number; a header of 0x00050003
			// selects field 3.
			parcelState = (char)readBeginning;
			switch (parcelState) {
				case 1: {
					// reads the string field from parcel
					stringItemValue = ParcelReader.readString(readBeginning, parcel);
					break;
				}
				case 2: {
					// reads the long field from parcel
					longItem = ParcelReader.readLong(readBeginning, parcel);
					break;
				}
				case 3: {
					// reads the int field from parcel
					intItem = ParcelReader.readInt(readBeginning, parcel);
					break;
				}
				default: {
					// Unknown field numbers are stepped over rather than failing the read.
					ParcelReader.skipUnknown(readBeginning, parcel);
				}
			}
		}
		ParcelReader.finish(endOfInfo, parcel);
		return new DataItem(intItem, longItem, stringItemValue);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DataItem[size];
	}
}
