/*
 * Non-final class with no members; ServiceState extends it.
 */
package app.internal;

public class ServiceModel {
}
