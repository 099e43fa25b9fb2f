/*
 * Final class that declares no fields, constructors or methods.
 */
package app.internal;

public final class Storage {
}
