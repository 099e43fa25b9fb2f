package app.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtoUtil {
    /** Field maps registered by the schema providers, by field class. */
    public static final Map<Class<?>, Object> FIELD_MAPS = new ConcurrentHashMap<>();

    /** The 1-based method number to its ordinal. */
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
