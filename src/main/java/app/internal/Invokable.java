/*
 * One-argument function from Object to Object.
 */
package app.internal;

public interface Invokable {
    Object invoke(Object value);
}
