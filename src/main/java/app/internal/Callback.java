/*
 * Single-method callback that receives the exception of a failed operation.
 */
package app.internal;

public interface Callback {
    void onFailure(Exception exc);
}
