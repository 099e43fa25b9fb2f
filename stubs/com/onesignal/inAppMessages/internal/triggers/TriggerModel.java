// Stand-in for OneSignal's trigger model.
package com.onesignal.inAppMessages.internal.triggers;

public final class TriggerModel {
}
