/*
 * Empty class with no fields or methods.
 */
package app.internal;

public final class EnumValue {
}
