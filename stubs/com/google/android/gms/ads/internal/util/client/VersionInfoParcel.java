// Stand-in for the ads SDK's version info.
package com.google.android.gms.ads.internal.util.client;

public final class VersionInfoParcel {
}
