package app.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.ScheduledExecutorService;

public final class AdsService {
    public final Context context;
    public final Clock clock;
    public final AdRequest adRequest;
    public final VersionInfoParcel versionInfo;
    public final com.google.android.gms.ads.internal.zza internal;
    public final MobileAdsSource mobileAds;
    public final Sdk sdk;
    public final IdentityValue identity;
    public final Mediation mediation;
    public final AdLoader adLoader;
    public final ScheduledExecutorService executor;
    public final Signals signals;
    public final Privacy privacy;
    public final WebViewSource webView;
    public final Cookie cookie;
    public final Overlay overlay;
    public final Network network;
    public final Storage storage;
    public final Settings settings;

    public AdsService(Context context, Clock clock, AdRequest adRequest, VersionInfoParcel versionInfo, com.google.android.gms.ads.internal.zza internal, MobileAdsSource mobileAds, Sdk sdk, IdentityValue identity, Mediation mediation, AdLoader adLoader, ScheduledExecutorService executor, Signals signals, Privacy privacy, WebViewSource webView, Cookie cookie, Overlay overlay, Network network, Storage storage, Settings settings) {
        this.context = context;
        this.clock = clock;
        this.adRequest = adRequest;
        this.versionInfo = versionInfo;
        this.internal = internal;
        this.mobileAds = mobileAds;
        this.sdk = sdk;
        this.identity = identity;
        this.mediation = mediation;
        this.adLoader = adLoader;
        this.executor = executor;
        this.signals = signals;
        this.privacy = privacy;
        this.webView = webView;
        this.cookie = cookie;
        this.overlay = overlay;
        this.network = network;
        this.storage = storage;
        this.settings = settings;
    }
}
