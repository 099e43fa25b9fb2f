// Stand-in for the ads SDK's server-side verification options.
package com.google.android.gms.ads.rewarded

/**
 * This stub is built directly, while the ads SDK builds these through
 * ServerSideVerificationOptions.Builder.
 */
class ServerSideVerificationOptions(val userId: String?, val customData: String?)
