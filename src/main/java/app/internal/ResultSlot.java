/*
 * A single volatile field that lets one thread hand a value to another.
 */
package app.internal;

public final class ResultSlot {
    public volatile Object value;
}
