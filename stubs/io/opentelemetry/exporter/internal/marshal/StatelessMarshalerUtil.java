// Stand-in for OpenTelemetry's marshaler util: a new per-use cache.
package io.opentelemetry.exporter.internal.marshal;

import java.util.IdentityHashMap;

public final class StatelessMarshalerUtil {
    public static Object c() {
        return new IdentityHashMap<>();
    }
}
