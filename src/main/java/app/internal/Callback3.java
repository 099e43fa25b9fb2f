/*
 * Callback that maps a Result to an arbitrary returned object.
 */
package app.internal;

public interface Callback3 {
    Object onResult(Result result);
}
