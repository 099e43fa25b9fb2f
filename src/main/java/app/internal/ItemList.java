/*
 * ArrayList of Objects under its own type name, adding no behavior.
 */
package app.internal;

import java.util.ArrayList;

public final class ItemList extends ArrayList<Object> {
}
