/*
 * Wraps a builder so that applyValues can pass every value of a map, in the map's iteration order,
 * to one setter through a ReflectInvoker. Keys are ignored: InternalsTest passes Map.of("a", "x")
 * and setName receives only "x".
 */
package app.internal;

import java.lang.reflect.Method;
import java.util.Map;

public final class ReflectHelper {
    public final BuildableModel.Builder builder;

    public ReflectHelper(BuildableModel.Builder builder) {
        this.builder = builder;
    }

    public static void applyValues(ReflectHelper helper, Method setter, Map values) {
        ReflectInvoker invoker = new ReflectInvoker(setter, 0);
        for (Object value : values.values()) {
            invoker.invoke(helper.builder, value);
        }
    }
}
