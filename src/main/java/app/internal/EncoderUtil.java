/*
 * Hands class-map creation to ProtoUtil and returns its HashMap unchanged.
 */
package app.internal;

import java.util.HashMap;

public final class EncoderUtil {
    public static HashMap newClassMap(Class type, Object field) {
        return ProtoUtil.newClassMap(type, field);
    }
}
