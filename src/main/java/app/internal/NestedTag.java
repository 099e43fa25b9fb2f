/*
 * FieldTags for a nested field number with no previous map.
 */
package app.internal;

public final class NestedTag extends FieldTags {
    public NestedTag(int number) {
        super(number, null);
    }
}
