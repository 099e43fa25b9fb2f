/*
 * A protocol-buffer-style message with two item lists. dynamicMethod answers method-index requests
 * with the default instance, new instances, a SettingsBuilder or a lazily created parser. Class
 * loading registers the default instance.
 */
package app.internal;

public final class SettingsMessage extends ProtoBase implements MessageType {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private ItemList items;
    private ItemList sortedItems;

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        int ordinal = ProtoUtil.methodIndex(i);
        // Ordinal 0 returns 1, reporting the message as initialized; ordinal 5 reaches the final
        // return of the default instance.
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
                    // Double-checked locking: the volatile parser is rechecked under the class
                    // lock, so concurrent first calls share one parser.
                    Parser result = parser;
                    if (result == null) {
                        synchronized (SettingsMessage.class) {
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
        SettingsMessage generatedMessageLite = new SettingsMessage();
        DEFAULT_INSTANCE = generatedMessageLite;
        ProtoBase.register(SettingsMessage.class, generatedMessageLite);
    }

    public SettingsMessage() {
        ItemList protobufList = ItemLists.EMPTY;
        // Both lists start as the same shared empty list instance.
        this.items = protobufList;
        this.sortedItems = protobufList;
    }
}
