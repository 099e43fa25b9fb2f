/*
 * FieldTags for a map field number with no previous map.
 */
package app.internal;

public final class MapTag extends FieldTags {
    public MapTag(int number) {
        super(number, null);
    }
}
