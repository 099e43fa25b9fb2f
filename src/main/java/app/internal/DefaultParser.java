/*
 * Parser that only holds a default proto instance and has no parsing logic of its own.
 */
package app.internal;

public final class DefaultParser implements Parser {
    public final ProtoBase defaultInstance;

    public DefaultParser(ProtoBase defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
