/*
 * Keeps one process-wide map from class to field object; newClassMap builds single-entry maps and
 * register copies them in, so a later entry for the same class replaces the earlier one. It is a
 * ConcurrentHashMap, so a null key or value throws. methodIndex turns one-based numbers into
 * zero-based ones.
 */
package app.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtoUtil {
    public static final Map<Class<?>, Object> FIELD_MAPS = new ConcurrentHashMap<>();

    public static int methodIndex(int method) {
        return method - 1;
    }

    public static HashMap newClassMap(Class type, Object field) {
        HashMap map = new HashMap<>();
        map.put(type, field);
        return map;
    }

    public static void register(Map map) {
        FIELD_MAPS.putAll(map);
    }
}
