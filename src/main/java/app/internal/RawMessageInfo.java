/*
 * Immutable holder that keeps a default message instance, an info string and an object array
 * together; the array reference is stored as given.
 */
package app.internal;

public class RawMessageInfo {
    public final ProtoBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(ProtoBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
