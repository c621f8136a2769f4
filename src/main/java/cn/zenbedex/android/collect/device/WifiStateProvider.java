/*
 * Adapts DeviceInfoUtils.isWifiEnabled to Providers.Getter for a Context fixed when create()
 * builds the instance.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class WifiStateProvider
        implements Providers.Getter {
    private Context context;

    private WifiStateProvider(Context context) {
        this.context = context;
    }

    /**
     * Typed entry point for callers that want a Boolean; get() delegates here, so both paths give
     * the same answer.
     */
    public Boolean call() {
        return DeviceInfoUtils.isWifiEnabled(context);
    }

    @Override
    public Object get() throws Throwable {
        return this.call();
    }

    public static WifiStateProvider create(Context context) {
        return new WifiStateProvider(context);
    }
}
