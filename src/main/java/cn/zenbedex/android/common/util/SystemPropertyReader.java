package cn.zenbedex.android.common.util;

import java.lang.reflect.Method;

/**
 * Reads Android system properties through android.os.SystemProperties.
 */
public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    /** The property's value, or "" when it is unset or cannot be read. */
    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable t) {
            return "";
        }
    }
}
