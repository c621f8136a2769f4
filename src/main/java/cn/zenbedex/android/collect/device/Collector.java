package cn.zenbedex.android.collect.device;

/**
 * Holder of the supplier type that the collect providers of this group implement.
 */
public final class Collector {
    private Collector() {
    }

    /** Supplies one collected value; a failure is thrown to the collector. */
    public interface ValueProvider {
        Object get() throws Throwable;
    }
}
