/*
 * Forwards protection bits to SharedMemory.setProtect; warmUp has an empty body.
 */
package app.internal;

import android.os.SharedMemory;

public final class SharedMemoryUtil {
	public static void warmUp() { }
	public static void setProtection(final SharedMemory sm, final int prot) {
		sm.setProtect(prot);
	}
}
