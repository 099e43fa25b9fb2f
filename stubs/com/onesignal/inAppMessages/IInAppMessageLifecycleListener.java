// Stand-in for OneSignal's in-app message lifecycle listener.
package com.onesignal.inAppMessages;

import com.onesignal.inAppMessages.internal.InAppMessage;

public interface IInAppMessageLifecycleListener {
    void onWillDisplay(InAppMessage message);
}
