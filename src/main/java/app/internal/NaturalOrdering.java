/*
 * A singleton ordering that compares two values using the first value's compareTo, and that
 * reports itself as natural ordering.
 */
package app.internal;

import java.io.Serializable;

public final class NaturalOrdering extends Ordering implements Serializable {

	public static final NaturalOrdering INSTANCE = new NaturalOrdering();

	@Override
	public final int compare(Object left, Object right) {
		Comparable<?> leftCmp = (Comparable<?>) left;
		Comparable<?> rightCmp = (Comparable<?>) right;
		// These calls make a null argument throw NullPointerException before compareTo; a
		// non-Comparable argument has already failed the cast.
		leftCmp.getClass();
		rightCmp.getClass();
		@SuppressWarnings("unchecked")
		Comparable<Object> typedLeft = (Comparable<Object>) leftCmp;
		@SuppressWarnings("unchecked")
		Comparable<Object> typedRight = (Comparable<Object>) rightCmp;
		return typedLeft.compareTo(typedRight);
	}

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }
}
