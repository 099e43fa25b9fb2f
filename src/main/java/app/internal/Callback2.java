/*
 * Single-method callback that receives a produced value of any type.
 */
package app.internal;

public interface Callback2 {
    void onValue(Object value);
}
