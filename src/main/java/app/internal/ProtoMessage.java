/*
 * Defines a message type with three int fields whose one shared default instance is created and
 * registered with the base class when the class loads. The base class works with this type through
 * an integer-coded dispatch method.
 */
package app.internal;

public final class ProtoMessage extends ProtoMessageBase implements ProtoMessageType {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitsA;
    private int bitsB;
    private int bitsC;

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefault(ProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int i) {
        // Codes are one-based: 1 gives a byte marker of 1, 3 a raw message built over the default,
        // 4 a new instance, 5 a wrapper of the default, 6 the default itself.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueCheckers.BITS_B_CHECKER, "", ExtraValueCheckers.BITS_C_CHECKER});
            case 3:
                return new ProtoMessage();
            case 4:
                return new Wrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
