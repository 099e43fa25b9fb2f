/*
 * Keeps one mutable static Sdk, created at class load, which callers may replace.
 */
package app.internal;

public final class SdkHolder {
    public static Sdk sdk = new Sdk();
}
