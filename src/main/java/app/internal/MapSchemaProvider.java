/*
 * A singleton schema provider that, on class load, registers a MapField class map built from
 * MapTag(1) wrapped with tag 2.
 */
package app.internal;

public final class MapSchemaProvider implements SchemaProvider {
    public static final MapSchemaProvider INSTANCE = new MapSchemaProvider();

    @Override
    public final void encode(Object obj, Object schemaWriter) {
        throw null;
    }

    static {
        ProtoUtil.register(ProtoUtil.newClassMap(MapField.class, FieldTags.withTag(ProtoUtil.newClassMap(MapField.class, new MapTag(1)), 2)));
    }
}
