/*
 * Adapts DeviceInfo.readProps to the Provider interface through one shared instance, delegating
 * anew on each get call.
 */
package cn.zenbedex.android.collect.device;

public final class PropsProvider implements DeviceCollector.Provider {

    private static PropsProvider INSTANCE = new PropsProvider();

    public static PropsProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfo.readProps();
    }
}
