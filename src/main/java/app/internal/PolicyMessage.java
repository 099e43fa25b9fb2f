/*
 * A protocol-buffer-style message holding a version number and three Policy fields. dynamicMethod
 * maps the runtime's method index to the shared default instance, new instances, a PolicyBuilder
 * or a lazily created parser. Class loading creates and registers the default instance.
 */
package app.internal;

public final class PolicyMessage extends ProtoBase implements MessageType {
    private static final PolicyMessage DEFAULT_INSTANCE;
    private int version_;
    private Policy primary_;
    private Policy secondary_;
    private Policy tertiary_;

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        // After mapping, ordinal 0 returns 1 to mark the message initialized, and ordinal 5 falls
        // through to return the default instance.
        int ordinal = ProtoUtil.methodIndex(i);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            Object[] objArr = {"", "", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (ordinal == 3) {
            return new PolicyMessage();
        } else {
            if (ordinal == 4) {
                return new PolicyBuilder(DEFAULT_INSTANCE);
            }
            if (ordinal != 5) {
                if (ordinal == 6) {
                    // The volatile field is read once outside the lock and again inside it, so
                    // only one parser is published even under contention.
                    Parser result = parser;
                    if (result == null) {
                        synchronized (PolicyMessage.class) {
                            result = parser;
                            if (result == null) {
                                result = new DefaultParser(DEFAULT_INSTANCE);
                                parser = result;
                            }
                        }
                    }
                    return result;
                }
                throw null;
            }
        }
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser parser;

    static {
        PolicyMessage generatedMessageLite = new PolicyMessage();
        DEFAULT_INSTANCE = generatedMessageLite;
        ProtoBase.register(PolicyMessage.class, generatedMessageLite);
    }

    public PolicyMessage() {
        // All three policies start as the shared Policy.DEFAULT rather than null.
        Policy generatedMessageLite = Policy.DEFAULT;
        this.primary_ = generatedMessageLite;
        this.secondary_ = generatedMessageLite;
        this.tertiary_ = generatedMessageLite;
    }
}
