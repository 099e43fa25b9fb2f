// Stand-in for OneSignal's activity lifecycle handler: the members this app calls.
package com.onesignal.core.internal.application;

import android.app.Activity;

public interface IActivityLifecycleHandler {
    void onActivityAvailable(Activity activity);
}
