/*
 * Final subtype of RawMessageInfo whose constructor requires a ProtoMessageBase as the default
 * instance.
 */
package app.internal;

public final class RawMessage extends RawMessageInfo {
    public RawMessage(ProtoMessageBase defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
