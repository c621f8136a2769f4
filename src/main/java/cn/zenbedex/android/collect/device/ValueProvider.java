package cn.zenbedex.android.collect.device;

import android.content.Context;
import android.text.TextUtils;

/**
 * Provides the value set through {@link #withValue(String)}, or a value read
 * from the context when none is set.
 */
public final class ValueProvider implements DeviceCollector.Provider {

    /**
     * This is static, so a value set through withValue is seen by every instance, including those
     * made by create.
     */
    private static String value;
    private static ValueProvider INSTANCE = new ValueProvider();
    private Context context;

    private ValueProvider() {
    }

    /**
     * The shared instance has a null context, so with a null or empty value the fallback read
     * receives null.
     */
    public static ValueProvider withValue(String value) {
        ValueProvider.value = value;
        return ValueProvider.INSTANCE;
    }

    private ValueProvider(Context context) {
        this.context = context;
    }

    public static ValueProvider create(Context context) {
        return new ValueProvider(context);
    }

    @Override
    public Object get() {
        // Null and the empty string both count as unset.
        if (TextUtils.isEmpty(value)) {
            return DeviceInfo.readFallback(context);
        } else {
            return value;
        }
    }
}
