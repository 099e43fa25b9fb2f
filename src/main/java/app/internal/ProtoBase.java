/*
 * Base for message types that route operations through one method keyed by an int code, with a
 * global, thread-safe registry of default instances by class.
 */
package app.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoBase {
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;

    public static final Map<Class<?>, ProtoBase> DEFAULTS = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, ProtoBase protoBase);

    public static void register(Class<?> type, ProtoBase defaultInstance) {
        // Registering a class again replaces its earlier default.
        DEFAULTS.put(type, defaultInstance);
    }

    public final Object newMutableInstance() {
        return dynamicMethod(NEW_BUILDER, null);
    }
}
