/*
 * Empty class; instances are the values an AdsBridgeSource hands out.
 */
package app.internal;

public final class AdsBridgeValue {
}
