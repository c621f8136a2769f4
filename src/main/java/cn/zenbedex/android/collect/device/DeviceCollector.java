package cn.zenbedex.android.collect.device;

/**
 * Holder of the supplier type that the collect providers of this group implement.
 */
public final class DeviceCollector {
    private DeviceCollector() {
    }

    /** Supplies one collected value; a failure is thrown to the collector. */
    public interface Provider {
        Object get() throws Throwable;
    }
}
