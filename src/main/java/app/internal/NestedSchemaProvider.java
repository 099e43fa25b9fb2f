package app.internal;

public final class NestedSchemaProvider implements SchemaProvider {
    public static final NestedSchemaProvider INSTANCE = new NestedSchemaProvider();

    @Override
    public final void encode(Object obj, Object schemaWriter) {
        NestedValue mutableDiffBuilder = (NestedValue) obj;
        SchemaWriter schemaWriter2 = (SchemaWriter) schemaWriter;
        throw null;
    }

    static {
        Class cls = NestedField.class;
        Class cls2 = NestedField.class;
        Class cls3 = NestedField.class;
        Class cls4 = NestedField.class;
        ProtoUtil.register(EncoderUtil.newClassMap(NestedField.class, FieldTags.withNumber(EncoderUtil.newClassMap(cls4, FieldTags.withNumber(EncoderUtil.newClassMap(cls3, FieldTags.withNumber(EncoderUtil.newClassMap(cls2, FieldTags.withNumber(EncoderUtil.newClassMap(cls, new NestedTag(1)), 2)), 4)), 5)), 6)));
    }
}
