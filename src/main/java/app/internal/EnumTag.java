/*
 * FieldTags for a field number with no previous map.
 */
package app.internal;

public final class EnumTag extends FieldTags {
    public EnumTag(int number) {
        super(number, null);
    }
}
