package app.internal;

public final class PolicyMessage extends ProtoBase implements MessageType {
    private static final PolicyMessage DEFAULT_INSTANCE;
    private int version_;
    private Policy primary_;
    private Policy secondary_;
    private Policy tertiary_;

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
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
                    Parser new2 = parser;
                    if (new2 == null) {
                        synchronized (PolicyMessage.class) {
                            Parser new3 = parser;
                            new2 = new3;
                            if (new3 == null) {
                                new2 = new DefaultParser(DEFAULT_INSTANCE);
                                parser = new2;
                            }
                        }
                    }
                    return new2;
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
        Policy generatedMessageLite = Policy.DEFAULT;
        this.primary_ = generatedMessageLite;
        this.secondary_ = generatedMessageLite;
        this.tertiary_ = generatedMessageLite;
    }
}
