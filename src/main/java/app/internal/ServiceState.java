/*
 * Final subclass of ServiceModel that adds nothing to it.
 */
package app.internal;

public final class ServiceState extends ServiceModel {
}
