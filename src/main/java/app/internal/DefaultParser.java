package app.internal;

public final class DefaultParser implements Parser {
    private final ProtoBase defaultInstance;

    public DefaultParser(ProtoBase defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    @Override
    public ProtoBase defaultInstance() {
        return defaultInstance;
    }
}
