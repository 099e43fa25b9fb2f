// Stand-in for OneSignal's application service: hands the current activity to a handler.
package com.onesignal.core.internal.application.impl;

import android.app.Activity;

import com.onesignal.core.internal.application.IActivityLifecycleHandler;

public final class ApplicationService {
    public static Object c(Activity activity, IActivityLifecycleHandler handler) {
        handler.onActivityAvailable(activity);
        return kotlin.Unit.INSTANCE;
    }
}
