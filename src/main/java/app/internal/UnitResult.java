package app.internal;

public final class UnitResult {
    public static final Unit2 INSTANCE = Unit2.INSTANCE;
}
