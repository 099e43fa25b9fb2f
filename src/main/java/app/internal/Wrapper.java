/*
 * Keeps the default message together with a fresh mutable instance, which the default creates
 * through dynamicMethod with NEW_MUTABLE_INSTANCE. The two are therefore distinct objects of the
 * same class.
 */
package app.internal;

public class Wrapper {
    public final ProtoBase defaultInstance;
    public final ProtoBase instance;

    public Wrapper(ProtoBase defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (ProtoBase) defaultInstance.dynamicMethod(ProtoBase.NEW_MUTABLE_INSTANCE, null);
    }
}
