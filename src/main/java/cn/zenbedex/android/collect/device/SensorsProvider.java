/*
 * Adapts DeviceInfo.readSensors to the Provider interface; newInstance builds a fresh, stateless
 * object on every call.
 */
package cn.zenbedex.android.collect.device;

public final class SensorsProvider implements DeviceCollector.Provider {

    private SensorsProvider() {
    }

    public static SensorsProvider newInstance() {
        return new SensorsProvider();
    }

    @Override
    public Object get() {
        return DeviceInfo.readSensors();
    }
}
