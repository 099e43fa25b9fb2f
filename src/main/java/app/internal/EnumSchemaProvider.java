/*
 * A singleton schema provider. When the class loads, it registers through ProtoUtil.register an
 * EnumField class map built by wrapping EnumTag(1) successively with indices 2, 3, 4 and 5.
 */
package app.internal;

public final class EnumSchemaProvider implements SchemaProvider {
    public static final EnumSchemaProvider INSTANCE = new EnumSchemaProvider();

    @Override
    public final void encode(Object obj, Object schemaWriter) {
        throw null;
    }

    static {
        ProtoUtil.register(ViewUtils.newClassMap(EnumField.class, FieldUtil.withIndex(ViewUtils.newClassMap(EnumField.class, FieldUtil.withIndex(ViewUtils.newClassMap(EnumField.class, FieldUtil.withIndex(ViewUtils.newClassMap(EnumField.class, FieldUtil.withIndex(ViewUtils.newClassMap(EnumField.class, new EnumTag(1)), 2)), 3)), 4)), 5)));
    }
}
