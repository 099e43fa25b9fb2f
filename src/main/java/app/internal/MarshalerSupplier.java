/*
 * Supplies, on each get call, whatever the OpenTelemetry marshaler utility's c method returns.
 */
package app.internal;

import io.opentelemetry.exporter.internal.marshal.StatelessMarshalerUtil;

import java.util.function.Supplier;

public final class MarshalerSupplier implements Supplier {
    @Override
    public final Object get() {
        return StatelessMarshalerUtil.c();
    }
}
