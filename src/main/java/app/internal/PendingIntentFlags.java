package app.internal;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Compatibility helper for PendingIntent mutability flags.
 *
 * <p>This helper returns FLAG_MUTABLE on S+ and 0 on older OS versions, so it is
 * safe to OR into PendingIntent flags.
 */
public final class PendingIntentFlags {

	/** On API 31+: {@code FLAG_MUTABLE}. On older versions: 0. Safe to OR. */
	public static final int MUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? PendingIntent.FLAG_MUTABLE : 0;
}
