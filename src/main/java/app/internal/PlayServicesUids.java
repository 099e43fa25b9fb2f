/*
 * Checks whether any package of a uid is the Play services package; a uid with no packages gives
 * false.
 */
package app.internal;

import android.content.Context;

import java.util.Arrays;

public final class PlayServicesUids {
    public static boolean isPlayServicesUid(Context context, int uid) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        return packages != null && Arrays.asList(packages).contains("com.google.android.gms");
    }
}
