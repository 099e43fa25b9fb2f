/*
 * Empty class; it is the type of the identity that IdentityProvider supplies.
 */
package app.internal;

public final class IdentityValue {
}
