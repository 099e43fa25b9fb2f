/*
 * Marker interface with no methods.
 */
package app.internal;

public interface Parser {
}
