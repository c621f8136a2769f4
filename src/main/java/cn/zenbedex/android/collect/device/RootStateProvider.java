/*
 * Adapts DeviceInfoUtils.isRooted to Providers.Getter for a Context fixed when create() builds the
 * instance.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class RootStateProvider
        implements Providers.Getter {
    private final Context context;

    private RootStateProvider(Context context) {
        this.context = context;
    }

    /**
     * Typed entry point for callers that want a Boolean; get() delegates here, so both paths give
     * the same result.
     */
    public Boolean call() {
        return DeviceInfoUtils.isRooted(context);
    }

    @Override
    public Object get() throws Throwable {
        return this.call();
    }

    public static RootStateProvider create(Context context) {
        return new RootStateProvider(context);
    }
}
