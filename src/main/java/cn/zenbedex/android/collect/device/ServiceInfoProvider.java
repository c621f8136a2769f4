/*
 * Adapts DeviceInfoUtils.serviceInfo to Providers.Getter, binding the Context given to create()
 * and passing it along on each get() call.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class ServiceInfoProvider implements Providers.Getter {
    private final Context context;

    /**
     * Private so instances come only from create(); the context is kept as given, without a null
     * check.
     */
    private ServiceInfoProvider(Context context) {
        this.context = context;
    }

    public static ServiceInfoProvider create(Context context) {
        return new ServiceInfoProvider(context);
    }

    @Override
    public Object get() {
        return DeviceInfoUtils.serviceInfo(context);
    }
}
