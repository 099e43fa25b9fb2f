/*
 * Holds the names of pending jobs; CallbackAdapter removes a name once that job's result arrives.
 */
package app.internal;

import java.util.HashSet;
import java.util.Set;

public final class SyncHolder {
    public final Set<String> pending = new HashSet<>();
}
