package app.internal;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtil {
    public static List<Object> take(Iterable<?> items, int count) {
        List<Object> taken = new ArrayList<>();
        for (Object item : items) {
            if (taken.size() == count) {
                break;
            }
            taken.add(item);
        }
        return taken;
    }
}
