/*
 * A singleton schema provider that, on class load, registers a NestedField class map built by
 * wrapping NestedTag(1) with numbers 2, 4, 5 and 6 in turn.
 */
package app.internal;

public final class NestedSchemaProvider implements SchemaProvider {
    public static final NestedSchemaProvider INSTANCE = new NestedSchemaProvider();

    @Override
    public final void encode(Object obj, Object schemaWriter) {
        throw null;
    }

    static {
        ProtoUtil.register(EncoderUtil.newClassMap(NestedField.class, FieldTags.withNumber(EncoderUtil.newClassMap(NestedField.class, FieldTags.withNumber(EncoderUtil.newClassMap(NestedField.class, FieldTags.withNumber(EncoderUtil.newClassMap(NestedField.class, FieldTags.withNumber(EncoderUtil.newClassMap(NestedField.class, new NestedTag(1)), 2)), 4)), 5)), 6)));
    }
}
