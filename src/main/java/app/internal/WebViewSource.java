/*
 * Declares an empty final class with no members.
 */
package app.internal;

public final class WebViewSource {
}
