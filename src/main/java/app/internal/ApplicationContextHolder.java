/*
 * Keeps the application context of a given context, or null when none is given, alongside a
 * consent flag that starts null.
 */
package app.internal;

import android.content.Context;

public final class ApplicationContextHolder {
    public Boolean consentFlag;
    public final Context appContext;
    
    public ApplicationContextHolder(final Context context) {
        if (context == null) {
            appContext = null;
        }
        else {
            appContext = context.getApplicationContext();
        }
    }
}
