package app.internal;

public final class SettingsMessage extends ProtoBase implements MessageType {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private ItemList items;
    private ItemList sortedItems;

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        int ordinal = ProtoUtil.methodIndex(i);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            Object[] objArr = {"", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (ordinal == 3) {
            return new SettingsMessage();
        } else {
            if (ordinal == 4) {
                return new SettingsBuilder(DEFAULT_INSTANCE);
            }
            if (ordinal != 5) {
                if (ordinal == 6) {
                    Parser new2 = parser;
                    if (new2 == null) {
                        synchronized (SettingsMessage.class) {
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
        SettingsMessage generatedMessageLite = new SettingsMessage();
        DEFAULT_INSTANCE = generatedMessageLite;
        ProtoBase.register(SettingsMessage.class, generatedMessageLite);
    }

    public SettingsMessage() {
        ItemList protobufList = ItemLists.EMPTY;
        this.items = protobufList;
        this.sortedItems = protobufList;
    }
}
