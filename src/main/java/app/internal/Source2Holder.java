/*
 * Wraps one Source2 reference in a holder fixed at construction.
 */
package app.internal;

public final class Source2Holder {
    public final Source2 source;

    public Source2Holder(Source2 source2) {
        this.source = source2;
    }
}
