/*
 * Adapts DeviceInfo.readBuild to the Provider interface, delegating on every get call with nothing
 * cached here.
 */
package cn.zenbedex.android.collect.device;

public final class BuildProvider implements DeviceCollector.Provider {

    private BuildProvider() {
    }

    public static BuildProvider newInstance() {
        return new BuildProvider();
    }

    @Override
    public Object get() {
        return DeviceInfo.readBuild();
    }
}
