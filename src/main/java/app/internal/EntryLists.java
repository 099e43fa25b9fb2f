/*
 * Holds one shared EntryList instance, exposed as EMPTY.
 */
package app.internal;

public final class EntryLists {
    public static final EntryList EMPTY = new EntryList();
}
