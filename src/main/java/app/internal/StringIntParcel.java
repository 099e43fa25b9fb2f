/*
 * A Parcelable with a count and two strings. writeToParcel writes label and value as fields 2 and
 * 3, then count as field 4, all inside one header section.
 */
package app.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntParcel extends ParcelBase {

	public static final Parcelable.Creator<StringIntParcel> CREATOR = new StringIntCreator();

	public int count;
	public String label;
	public String value;

	public StringIntParcel() {}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		final int phase = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, this.label);
        ParcelWriter.writeString(parcel, 3, this.value);
		int param = count;
		// Field 4 gets a header declaring 4 bytes, which the following writeInt fills.
		ParcelWriter.writeHeader(parcel, 4, 4);
		parcel.writeInt(param);

		ParcelWriter.finishHeader(phase, parcel);
	}

	public StringIntParcel(int i) {}
}
