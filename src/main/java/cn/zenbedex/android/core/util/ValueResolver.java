package cn.zenbedex.android.core.util;

import cn.zenbedex.android.common.util.SystemPropertyReader;

/**
 * Resolves a configuration key to its value, read from the system properties.
 */
public final class ValueResolver {
    private ValueResolver() {
    }

    public static String resolve(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        return SystemPropertyReader.get(key);
    }
}
