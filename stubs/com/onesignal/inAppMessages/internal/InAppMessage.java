// Stand-in for OneSignal's in-app message.
package com.onesignal.inAppMessages.internal;

public final class InAppMessage {
}
