/*
 * Bundles two untyped values and reads them differently for each of three callback interfaces:
 * reporting a module check failure, applying a map of values through a reflected method, and
 * removing a pending key under a lock. The casts in each method only succeed when the constructor
 * was given the matching pair of objects.
 */
package app.internal;

import com.dorletec.template.ModuleChecker;

import java.lang.reflect.Method;
import java.util.Map;

public final class CallbackAdapter implements Callback, Callback2, Callback3 {
    public final Object first;
    public final Object second;

    public CallbackAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onFailure(Exception exc) {
        ModuleChecker moduleChecker = (ModuleChecker) this.first;
        String str = (String) this.second;
        String message = exc.getMessage();
        // A null exception message falls back to the text "module check", so the status report
        // always carries some reason string.
        ModuleChecker.reportStatus(moduleChecker, str, "failed", null, message == null ? "module check" : message, 4);
    }

    @Override
    public void onValue(Object obj) {
        ReflectHelper.applyValues((ReflectHelper) this.first, (Method) this.second, (Map) obj);
    }

    @Override
    public Object onResult(Result result) {
        SyncHolder syncHolder = (SyncHolder) this.first;
        String str = (String) this.second;
        // The removal holds the holder's monitor, so it is serialized against any other block
        // synchronized on the same holder; the result passes through unchanged.
        synchronized (syncHolder) {
            syncHolder.pending.remove(str);
        }
        return result;
    }
}
