/*
 * Encodes an object through a writer that is passed as a plain Object.
 */
package app.internal;

public interface SchemaProvider {
    void encode(Object obj, Object schemaWriter);
}
