/*
 * Adapts DeviceInfoUtils.buildInfo() to the Providers.Getter interface; it holds no state, so one
 * eagerly built shared instance serves every caller.
 */
package cn.zenbedex.android.collect.device;

public final class BuildInfoProvider implements Providers.Getter {
    private static BuildInfoProvider INSTANCE = new BuildInfoProvider();

    public static Providers.Getter getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return DeviceInfoUtils.buildInfo();
    }
}
