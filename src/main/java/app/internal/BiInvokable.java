/*
 * Marker interface that adds nothing to the two-argument PairFunction contract.
 */
package app.internal;

public interface BiInvokable extends PairFunction {
}
