/*
 * Adapts DeviceInfoUtils.networkInfo to Providers.Getter, binding a Context at creation so every
 * get() call queries with that same context.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class NetworkInfoProvider implements Providers.Getter {
    private final Context context;

    /**
     * Construction goes only through create(); the context is stored as given, with no null check.
     */
    private NetworkInfoProvider(Context context) {
        this.context = context;
    }

    public static NetworkInfoProvider create(Context context) {
        return new NetworkInfoProvider(context);
    }

    @Override
    public Object get() {
        return DeviceInfoUtils.networkInfo(context);
    }
}
