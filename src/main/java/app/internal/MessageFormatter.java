/*
 * Turns an array of arguments into one formatted string.
 */
package app.internal;

public interface MessageFormatter {
    String format(Object[] args);
}
