/*
 * Adapts DeviceInfo.readNetwork to the Provider interface through one shared instance; get
 * declares Throwable, so whatever readNetwork throws reaches the caller.
 */
package cn.zenbedex.android.collect.device;

public final class NetworkProvider implements DeviceCollector.Provider {

    private static NetworkProvider INSTANCE = new NetworkProvider();

    public static NetworkProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfo.readNetwork();
    }
}
