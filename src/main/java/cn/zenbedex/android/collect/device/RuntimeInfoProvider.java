/*
 * Adapts DeviceInfoUtils.runtimeInfo() to Providers.Getter; it needs no context, so one eagerly
 * created shared instance serves every caller.
 */
package cn.zenbedex.android.collect.device;

public final class RuntimeInfoProvider implements Providers.Getter {
    private static RuntimeInfoProvider INSTANCE = new RuntimeInfoProvider();

    public static RuntimeInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfoUtils.runtimeInfo();
    }
}
