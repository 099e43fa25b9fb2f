/*
 * FieldTags for a list field number with no previous map.
 */
package app.internal;

public final class ListTag extends FieldTags {
    public ListTag(int number) {
        super(number, null);
    }
}
