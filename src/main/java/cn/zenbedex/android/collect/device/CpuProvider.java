/*
 * Adapts DeviceInfo.readCpu to the Provider interface through one shared instance, so each get
 * call delegates afresh.
 */
package cn.zenbedex.android.collect.device;

public final class CpuProvider implements DeviceCollector.Provider {

    private static CpuProvider INSTANCE = new CpuProvider();

    public static CpuProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfo.readCpu();
    }
}
