/*
 * Adapts dynamicMethod to a one-argument dispatchMethod that drops the second argument;
 * registerDefault forwards to the shared registry.
 */
package app.internal;

public abstract class ProtoMessageBase extends ProtoBase {
    public abstract Object dispatchMethod(int method);

    @Override
    public final Object dynamicMethod(int method, ProtoBase protoBase) {
        return dispatchMethod(method);
    }

    public static void registerDefault(Class<?> type, ProtoMessageBase defaultInstance) {
        register(type, defaultInstance);
    }
}
