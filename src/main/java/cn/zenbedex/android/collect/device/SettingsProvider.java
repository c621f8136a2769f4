/*
 * Adapts DeviceInfo.readSettings to the Provider interface, holding the Context fixed at creation
 * and passing it to readSettings on every get call.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class SettingsProvider implements DeviceCollector.Provider {

    private final Context context;

    private SettingsProvider(Context context) {
        this.context = context;
    }

    public static SettingsProvider create(Context context) {
        return new SettingsProvider(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.readSettings(context);
    }
}
