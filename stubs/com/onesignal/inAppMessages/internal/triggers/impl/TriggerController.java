// Stand-in for OneSignal's trigger controller: hands a changed trigger to a handler.
package com.onesignal.inAppMessages.internal.triggers.impl;

import com.onesignal.inAppMessages.internal.triggers.ITriggerHandler;
import com.onesignal.inAppMessages.internal.triggers.TriggerModel;

public final class TriggerController {
    public static Object a(TriggerModel trigger, ITriggerHandler handler) {
        handler.onTriggerChanged(trigger);
        return kotlin.Unit.INSTANCE;
    }
}
