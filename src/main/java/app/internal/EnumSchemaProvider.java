package app.internal;

public final class EnumSchemaProvider implements SchemaProvider {
    public static final EnumSchemaProvider INSTANCE = new EnumSchemaProvider();

    @Override
    public final void encode(Object obj, Object schemaWriter) {
        EnumValue mutableDiffBuilder = (EnumValue) obj;
        SchemaWriter schemaWriter2 = (SchemaWriter) schemaWriter;
        throw null;
    }

    static {
        Class cls = EnumField.class;
        Class cls1 = EnumField.class;
        Class cls2 = EnumField.class;
        Class cls3 = EnumField.class;
        ProtoUtil.register(ViewUtils.newClassMap(EnumField.class, FieldUtil.withIndex(ViewUtils.newClassMap(cls3, FieldUtil.withIndex(ViewUtils.newClassMap(cls2, FieldUtil.withIndex(ViewUtils.newClassMap(cls1, FieldUtil.withIndex(ViewUtils.newClassMap(cls, new EnumTag(1)), 2)), 3)), 4)), 5)));
    }
}
