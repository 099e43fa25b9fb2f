/*
 * Abstract Comparator over Objects; subclasses supply compare.
 */
package app.internal;

import java.util.Comparator;

public abstract class Ordering implements Comparator<Object> {
}
