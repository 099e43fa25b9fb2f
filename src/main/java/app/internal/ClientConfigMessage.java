package app.internal;

public final class ClientConfigMessage extends ProtoBase implements MessageType {
    private static final ClientConfigMessage DEFAULT_INSTANCE;
    private int version_;
    private String name_ = "";
    private EntryList entries_;

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        int ordinal = ProtoUtil.methodIndex(i);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            Object[] objArr = {"", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (ordinal == 3) {
            return new ClientConfigMessage();
        } else {
            if (ordinal == 4) {
                return new ClientConfigBuilder(DEFAULT_INSTANCE);
            }
            if (ordinal != 5) {
                if (ordinal == 6) {
                    Parser new2 = parser;
                    if (new2 == null) {
                        synchronized (ClientConfigMessage.class) {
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
        ClientConfigMessage generatedMessageLite = new ClientConfigMessage();
        DEFAULT_INSTANCE = generatedMessageLite;
        ProtoBase.register(ClientConfigMessage.class, generatedMessageLite);
    }

    public ClientConfigMessage() {
        EntryList protobufList = EntryLists.EMPTY;
        this.entries_ = protobufList;
    }

    public static ClientConfigBuilder newBuilder() {
        return (ClientConfigBuilder) DEFAULT_INSTANCE.newMutableInstance();
    }

    public final void setVersion(int i) {
        this.version_ = i;
    }
}
