/*
 * Null-tolerant equality, plus a builder for strings in the "Name{a=1, b=2}" style.
 */
package app.internal;

import java.util.Objects;

public final class Equality {
    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static final class Describer {
        private final StringBuilder text;
        private String separator = "";

        public Describer(Object owner) {
            text = new StringBuilder(owner.getClass().getSimpleName()).append('{');
        }

        /**
         * The separator is empty before the first field, so no comma leads; for a class X, add(1,
         * "a") then add(2, "b") gives "X{a=1, b=2}".
         */
        public Describer add(Object value, String name) {
            text.append(separator).append(name).append('=').append(value);
            separator = ", ";
            return this;
        }

        @Override
        public String toString() {
            return text + "}";
        }
    }
}
