package app.internal;

public final class NoBranchException extends RuntimeException {
    public NoBranchException(int i) {
        super("no branch matched");
    }
}
