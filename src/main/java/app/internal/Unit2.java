package app.internal;

public final class Unit2 {
    public static final Unit2 INSTANCE = new Unit2();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
