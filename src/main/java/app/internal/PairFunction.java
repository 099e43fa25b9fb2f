/*
 * Two-argument function from Objects to an Object.
 */
package app.internal;

public interface PairFunction {
    Object invoke(Object first, Object second);
}
