/*
 * Wraps one Source reference in a holder fixed at construction.
 */
package app.internal;

public final class SourceHolder {
    public final Source source;

    public SourceHolder(Source source2) {
        this.source = source2;
    }
}
