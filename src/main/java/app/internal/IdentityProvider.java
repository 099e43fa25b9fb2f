/*
 * Supplies an IdentityValue when asked.
 */
package app.internal;

public interface IdentityProvider {
    IdentityValue identity();
}
