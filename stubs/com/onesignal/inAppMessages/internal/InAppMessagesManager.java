// Stand-in for OneSignal's in-app messages manager: hands a message to a lifecycle listener.
package com.onesignal.inAppMessages.internal;

import com.onesignal.inAppMessages.IInAppMessageLifecycleListener;

public final class InAppMessagesManager {
    public static Object b(InAppMessage message, IInAppMessageLifecycleListener listener) {
        listener.onWillDisplay(message);
        return kotlin.Unit.INSTANCE;
    }
}
