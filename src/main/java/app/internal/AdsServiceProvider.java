/*
 * Builds an AdsService on demand from eighteen injected suppliers. The constructor only stores
 * them. Each create() call resolves every dependency and passes them, in a fixed order, to a new
 * AdsService. Most suppliers are queried through get(), but two are read through their concrete
 * source types. The SDK instance comes from a static holder rather than a supplier, so create()
 * depends on that holder having been filled first.
 */
package app.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class AdsServiceProvider implements Factory {

	public final Provider contextSupplier;
	public final Provider clockSupplier;
	public final Provider adRequestSupplier;
	public final Provider versionInfoSupplier;
	public final Provider adsBridgeSupplier;
	public final Provider mobileAdsSupplier;
	public final IdentityProvider identitySupplier;
	public final Provider mediationSupplier;
	public final Provider adLoaderSupplier;
	public final Provider executorSupplier;
	public final Provider signalsSupplier;
	public final Provider privacySupplier;
	public final Provider webViewSupplier;
	public final Provider cookieSupplier;
	public final Provider overlaySupplier;
	public final Provider networkSupplier;
	public final Provider storageSupplier;
	public final Provider settingsSupplier;

	public AdsServiceProvider(Provider contextSupplier, Provider clockSupplier, Provider adRequestSupplier, Provider versionInfoSupplier, Provider adsBridgeSupplier, Provider mobileAdsSupplier, IdentityProvider identitySupplier, Provider mediationSupplier, Provider adLoaderSupplier, Provider executorSupplier, Provider signalsSupplier, Provider privacySupplier, Provider webViewSupplier, Provider cookieSupplier, Provider overlaySupplier, Provider networkSupplier, Provider storageSupplier, Provider settingsSupplier) {
		this.contextSupplier = contextSupplier;
		this.clockSupplier = clockSupplier;
		this.adRequestSupplier = adRequestSupplier;
		this.versionInfoSupplier = versionInfoSupplier;
		this.adsBridgeSupplier = adsBridgeSupplier;
		this.mobileAdsSupplier = mobileAdsSupplier;
		this.identitySupplier = identitySupplier;
		this.mediationSupplier = mediationSupplier;
		this.adLoaderSupplier = adLoaderSupplier;
		this.executorSupplier = executorSupplier;
		this.signalsSupplier = signalsSupplier;
		this.privacySupplier = privacySupplier;
		this.webViewSupplier = webViewSupplier;
		this.cookieSupplier = cookieSupplier;
		this.overlaySupplier = overlaySupplier;
		this.networkSupplier = networkSupplier;
		this.storageSupplier = storageSupplier;
		this.settingsSupplier = settingsSupplier;
	}

	@Override
	public final AdsService create() {
		// Every create() call asks the suppliers again, so whether instances are shared between
		// calls is up to each Provider.
		Context context = (Context) contextSupplier.get();
		Clock clock = (Clock) clockSupplier.get();
		AdRequest adRequestData = (AdRequest) adRequestSupplier.get();
		// Cast to VersionInfoSource instead of calling get(); a supplier of any other type fails
		// here with ClassCastException.
		VersionInfoParcel versionInfoParcel = ((VersionInfoSource) versionInfoSupplier).versionInfo();
		AdsBridgeValue bridgeValue = ((AdsBridgeSource) adsBridgeSupplier).value;
		// Obtained from a static factory on AdsBridgeSource, not from any stored supplier.
		com.google.android.gms.ads.internal.zza internal = AdsBridgeSource.create();
		MobileAdsSource mobileAds = (MobileAdsSource) mobileAdsSupplier.get();
		// SdkHolder.sdk must be set before create() runs; if it is still null, checkNotNull throws
		// and no AdsService is built.
		Sdk sdk = SdkHolder.sdk;
		Intrinsics.checkNotNull(sdk);
		// The identity comes from the dedicated IdentityProvider type through identity(), not
		// get().
		IdentityValue adsIdentity = identitySupplier.identity();
		Mediation mediation = (Mediation) mediationSupplier.get();
		AdLoader adLoader = (AdLoader) adLoaderSupplier.get();
		// The supplier must yield a ScheduledExecutorService; any other type fails the cast.
		ScheduledExecutorService executor = (ScheduledExecutorService) executorSupplier.get();
		Signals signals = (Signals) signalsSupplier.get();
		Privacy privacy = (Privacy) privacySupplier.get();
		WebViewSource webView = (WebViewSource) webViewSupplier.get();
		Cookie cookie = (Cookie) cookieSupplier.get();
		Overlay overlay = (Overlay) overlaySupplier.get();
		Network network = (Network) networkSupplier.get();
		Storage storage = (Storage) storageSupplier.get();
		Settings settings = (Settings) settingsSupplier.get();
		return new AdsService(context, clock, adRequestData, versionInfoParcel, internal, mobileAds, sdk, adsIdentity, mediation, adLoader, executor, signals, privacy, webView, cookie, overlay, network, storage, settings);
	}
}
