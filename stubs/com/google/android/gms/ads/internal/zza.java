// Stand-in for the ads SDK's internal bridge object.
package com.google.android.gms.ads.internal;

public final class zza {
}
