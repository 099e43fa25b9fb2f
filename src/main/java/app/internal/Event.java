/*
 * Immutable wrapper around a single value of any type.
 */
package app.internal;

public final class Event {
    private final Object value;

    public Event(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
