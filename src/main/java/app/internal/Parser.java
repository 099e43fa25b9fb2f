package app.internal;

public interface Parser {
    ProtoBase defaultInstance();
}
