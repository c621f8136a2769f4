/*
 * Adapts DeviceInfoUtils.simInfo to Providers.Getter, keeping the Context from create() and
 * handing it over on every get() call.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class SimInfoProvider implements Providers.Getter {
    private final Context context;

    /**
     * Private so instances come only from create(); the context is stored unchecked.
     */
    private SimInfoProvider(Context context) {
        this.context = context;
    }

    public static SimInfoProvider create(Context context) {
        return new SimInfoProvider(context);
    }

    @Override
    public Object get() {
        return DeviceInfoUtils.simInfo(context);
    }
}
