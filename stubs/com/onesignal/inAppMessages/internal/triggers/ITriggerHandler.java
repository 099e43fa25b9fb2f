// Stand-in for OneSignal's trigger handler.
package com.onesignal.inAppMessages.internal.triggers;

public interface ITriggerHandler {
    void onTriggerCompleted(String triggerId);

    void onTriggerChanged(TriggerModel trigger);
}
