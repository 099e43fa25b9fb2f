/*
 * Marker interface that declares no methods.
 */
package app.internal;

public interface Source2 {
}
