/*
 * A Parcelable carrying the user id and custom data from ServerSideVerificationOptions.
 * writeToParcel stores them as string fields 1 and 2 inside a header section, and CREATOR rebuilds
 * instances.
 */
package app.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

public final class RewardVerificationParcel extends ParcelBase {

	public static final Parcelable.Creator<RewardVerificationParcel> CREATOR = new RewardVerificationCreator();

	public final String userId;

	public final String customData;

	public RewardVerificationParcel(ServerSideVerificationOptions modalConfig) {
		this(modalConfig.getUserId(), modalConfig.getCustomData());
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
        final int phase = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.userId);

        ParcelWriter.writeString(parcel, 2, this.customData);

        // finishHeader takes the position returned by beginHeader, so the two calls must be paired
        // around the field writes.
        ParcelWriter.finishHeader(phase, parcel);
	}

	public RewardVerificationParcel(String userId, String customData) {
        this.userId = userId;
		this.customData = customData;
	}
}
