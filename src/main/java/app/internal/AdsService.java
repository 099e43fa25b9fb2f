/*
 * Gathers the nineteen collaborators of the ads stack into one object and adds no logic of its
 * own.
 */
package app.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.ScheduledExecutorService;

public final class AdsService {
    public final Object[] parts;

    public AdsService(Context context, Clock clock, AdRequest adRequest, VersionInfoParcel versionInfo, com.google.android.gms.ads.internal.zza internal, MobileAdsSource mobileAds, Sdk sdk, IdentityValue identity, Mediation mediation, AdLoader adLoader, ScheduledExecutorService executor, Signals signals, Privacy privacy, WebViewSource webView, Cookie cookie, Overlay overlay, Network network, Storage storage, Settings settings) {
        // Arguments are kept in parameter order, so parts[0] is the context and parts[18] the
        // settings; reordering the parameters shifts every index, and null arguments are stored as
        // given.
        parts = new Object[] {context, clock, adRequest, versionInfo, internal, mobileAds, sdk, identity, mediation, adLoader, executor, signals, privacy, webView, cookie, overlay, network, storage, settings};
    }
}
