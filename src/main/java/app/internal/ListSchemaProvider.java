/*
 * A singleton schema provider that, on class load, registers a ListField class map built from
 * ListTag(1) wrapped with index 2.
 */
package app.internal;

public final class ListSchemaProvider implements SchemaProvider {
    public static final ListSchemaProvider INSTANCE = new ListSchemaProvider();

    @Override
    public final void encode(Object obj, Object schemaWriter) {
        throw null;
    }

    static {
        ProtoUtil.register(ViewUtils.newKeyedClassMap(ListField.class, FieldTags.withIndex(ViewUtils.newKeyedClassMap(ListField.class, new ListTag(1)), 2)));
    }
}
