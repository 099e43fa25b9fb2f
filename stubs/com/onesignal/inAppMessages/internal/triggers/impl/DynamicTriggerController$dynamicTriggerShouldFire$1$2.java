// Stand-in for OneSignal's dynamic trigger callback: hands a fired trigger's id to a handler.
package com.onesignal.inAppMessages.internal.triggers.impl;

import com.onesignal.inAppMessages.internal.triggers.ITriggerHandler;

public final class DynamicTriggerController$dynamicTriggerShouldFire$1$2 {
    public static Object a(String triggerId, ITriggerHandler handler) {
        handler.onTriggerCompleted(triggerId);
        return kotlin.Unit.INSTANCE;
    }
}
