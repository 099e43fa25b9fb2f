/*
 * A protocol-buffer-style message with a version number, a name and a list of entries.
 * dynamicMethod answers the runtime's requests by method index, handing out the shared default
 * instance, fresh instances, builders and a lazily built parser. Class loading creates and
 * registers the default instance.
 */
package app.internal;

public final class ClientConfigMessage extends ProtoBase implements MessageType {
    private static final ClientConfigMessage DEFAULT_INSTANCE;
    private int version_;
    private String name_ = "";
    private EntryList entries_;

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        // The raw index is first mapped to an ordinal; ordinal 0 reports the message as
        // initialized by returning 1.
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
            // Ordinal 5 passes both inner checks and reaches the final return of the default
            // instance.
            if (ordinal != 5) {
                if (ordinal == 6) {
                    Parser result = parser;
                    if (result == null) {
                        // Double-checked locking on the volatile field: the second read inside the
                        // lock stops racing threads from creating two parsers.
                        synchronized (ClientConfigMessage.class) {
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
        ClientConfigMessage generatedMessageLite = new ClientConfigMessage();
        DEFAULT_INSTANCE = generatedMessageLite;
        ProtoBase.register(ClientConfigMessage.class, generatedMessageLite);
    }

    public ClientConfigMessage() {
        // Entries start as the shared empty list, so the field is not null on a new message.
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
