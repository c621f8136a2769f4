/*
 * Keeps a static registry from API interface names to factories that build their implementations,
 * and hands out one lazily built instance per API. The static block fills callableFactories
 * through registerFactory. getModuleApi then looks up the factories for a requested interface,
 * calls each of them once under a lock on instanceCache, caches the resulting list and picks one
 * entry by its position. Registration order therefore decides which implementation callers
 * receive. addFactories fills a given factory list separately, with duplicate checks and a fixed
 * front slot.
 */
package com.dalveren.android.spear;

import com.dalveren.android.plugin.spear.callable.AnrModuleCallableFirst;
import com.dalveren.android.plugin.spear.callable.AnrModuleCallableSecond;
import com.dalveren.android.plugin.spear.callable.BlockModuleCallableFirst;
import com.dalveren.android.plugin.spear.callable.BlockModuleCallableSecond;
import com.dalveren.android.plugin.spear.callable.ClsModuleCallableFirst;
import com.dalveren.android.plugin.spear.callable.ClsModuleCallableSecond;
import com.dalveren.android.plugin.spear.callable.CustomModuleCallableFirst;
import com.dalveren.android.plugin.spear.callable.CustomModuleCallableSecond;
import com.dalveren.android.plugin.spear.callable.DeviceLabelApiProvider;
import com.dalveren.android.plugin.spear.callable.DeviceLabelModuleProvider;
import com.dalveren.android.plugin.spear.callable.FpsApiProvider;
import com.dalveren.android.plugin.spear.callable.FpsModuleProvider;
import com.dalveren.android.plugin.spear.callable.ImageApiProvider;
import com.dalveren.android.plugin.spear.callable.ImageModuleProvider;
import com.dalveren.android.plugin.spear.callable.IoApiProvider;
import com.dalveren.android.plugin.spear.callable.IoModuleProvider;
import com.dalveren.android.plugin.spear.callable.JavaCrashApiProvider;
import com.dalveren.android.plugin.spear.callable.JavaCrashModuleProvider;
import com.dalveren.android.plugin.spear.callable.KoomApiProvider;
import com.dalveren.android.plugin.spear.callable.KoomModuleProvider;
import com.dalveren.android.plugin.spear.callable.LaunchApiProvider;
import com.dalveren.android.plugin.spear.callable.LaunchModuleProvider;
import com.dalveren.android.plugin.spear.callable.LcpApiProvider;
import com.dalveren.android.plugin.spear.callable.LcpModuleProvider;
import com.dalveren.android.plugin.spear.callable.MemoryApiProvider;
import com.dalveren.android.plugin.spear.callable.MemoryModuleProvider;
import com.dalveren.android.plugin.spear.callable.NativeCrashApiProvider;
import com.dalveren.android.plugin.spear.callable.NativeCrashModuleProvider;
import com.dalveren.android.plugin.spear.callable.NetworkApiProvider;
import com.dalveren.android.plugin.spear.callable.NetworkModuleProvider;
import com.dalveren.android.plugin.spear.callable.NonFatalApiProvider;
import com.dalveren.android.plugin.spear.callable.NonFatalModuleProvider;
import com.dalveren.android.plugin.spear.callable.PageLoadingApiProvider;
import com.dalveren.android.plugin.spear.callable.PageLoadingModuleProvider;
import com.dalveren.android.plugin.spear.callable.RNLagApiProvider;
import com.dalveren.android.plugin.spear.callable.RNLagModuleProvider;
import com.dalveren.android.plugin.spear.callable.RnCrashApiProvider;
import com.dalveren.android.plugin.spear.callable.RnCrashModuleProvider;
import com.dalveren.android.plugin.spear.callable.ScrollLagApiProvider;
import com.dalveren.android.plugin.spear.callable.ScrollLagModuleProvider;
import com.dalveren.android.plugin.spear.callable.StorageApiProvider;
import com.dalveren.android.plugin.spear.callable.StorageModuleProvider;
import com.dalveren.android.plugin.spear.callable.ThirdPartMemoryApiProvider;
import com.dalveren.android.plugin.spear.callable.ThirdPartMemoryModuleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class ModuleApiRegistry {
    /**
     * Maps an interface's name, as given by Class.getName(), to its factories in registration
     * order.
     */
    public static HashMap<String, ArrayList<Object>> callableFactories = new HashMap<>();
    /**
     * Maps the same names to the instances built from those factories. getModuleApi fills it
     * lazily and reads and writes it only while holding its monitor.
     */
    public static HashMap<String, ArrayList<Object>> instanceCache = new HashMap<>();

    static {
        callableFactories = new HashMap<>();
        instanceCache = new HashMap<>();

        // Each API gets two factories in a fixed order. The first lands at index 0 and the second
        // at index 1, which is the slot getModuleApi prefers when both build.
        registerFactory("com.dalveren.luban.api.io.IOModuleApi", new IoApiProvider());
        registerFactory("com.dalveren.luban.api.io.IOModuleApi", new IoModuleProvider());

        registerFactory("com.dalveren.luban.api.lcp.LcpModuleApi", new LcpApiProvider());
        registerFactory("com.dalveren.luban.api.lcp.LcpModuleApi", new LcpModuleProvider());

        registerFactory("com.dalveren.luban.api.devicelabel.DeviceLabelModuleApi", new DeviceLabelApiProvider());
        registerFactory("com.dalveren.luban.api.devicelabel.DeviceLabelModuleApi", new DeviceLabelModuleProvider());

        registerFactory("com.dalveren.luban.api.scroll_lag.ScrollLagModuleApi", new ScrollLagApiProvider());
        registerFactory("com.dalveren.luban.api.scroll_lag.ScrollLagModuleApi", new ScrollLagModuleProvider());

        registerFactory("com.dalveren.luban.api.javacrash.JavaCrashModuleApi", new JavaCrashApiProvider());
        registerFactory("com.dalveren.luban.api.javacrash.JavaCrashModuleApi", new JavaCrashModuleProvider());

        registerFactory("com.dalveren.luban.api.network.NetworkModuleApi", new NetworkApiProvider());
        registerFactory("com.dalveren.luban.api.network.NetworkModuleApi", new NetworkModuleProvider());

        registerFactory("com.dalveren.luban.api.custom.CustomModuleApi", new CustomModuleCallableFirst());
        registerFactory("com.dalveren.luban.api.custom.CustomModuleApi", new CustomModuleCallableSecond());

        registerFactory("com.dalveren.luban.api.fps.FpsModuleApi", new FpsApiProvider());
        registerFactory("com.dalveren.luban.api.fps.FpsModuleApi", new FpsModuleProvider());

        registerFactory("com.dalveren.luban.api.memory.MemoryModuleApi", new MemoryApiProvider());
        registerFactory("com.dalveren.luban.api.memory.MemoryModuleApi", new MemoryModuleProvider());

        registerFactory("com.dalveren.luban.api.block.BlockModuleApi", new BlockModuleCallableFirst());
        registerFactory("com.dalveren.luban.api.block.BlockModuleApi", new BlockModuleCallableSecond());

        registerFactory("com.dalveren.luban.api.launch.LaunchModuleApi", new LaunchApiProvider());
        registerFactory("com.dalveren.luban.api.launch.LaunchModuleApi", new LaunchModuleProvider());

        registerFactory("com.dalveren.luban.api.thirdpartmemory.ThirdPartMemoryModuleApi", new ThirdPartMemoryApiProvider());
        registerFactory(
                "com.dalveren.luban.api.thirdpartmemory.ThirdPartMemoryModuleApi", new ThirdPartMemoryModuleProvider());

        registerFactory("com.dalveren.luban.api.pageloading.PageLoadingModuleApi", new PageLoadingApiProvider());
        registerFactory("com.dalveren.luban.api.pageloading.PageLoadingModuleApi", new PageLoadingModuleProvider());

        registerFactory("com.dalveren.luban.api.nonfatal.NonFatalModuleApi", new NonFatalApiProvider());
        registerFactory("com.dalveren.luban.api.nonfatal.NonFatalModuleApi", new NonFatalModuleProvider());

        registerFactory("com.dalveren.luban.api.nativecrash.NativeCrashModuleApi", new NativeCrashApiProvider());
        registerFactory("com.dalveren.luban.api.nativecrash.NativeCrashModuleApi", new NativeCrashModuleProvider());

        registerFactory("com.dalveren.luban.api.koom.KoomModuleApi", new KoomApiProvider());
        registerFactory("com.dalveren.luban.api.koom.KoomModuleApi", new KoomModuleProvider());

        registerFactory("com.dalveren.luban.api.storage.StorageModuleApi", new StorageApiProvider());
        registerFactory("com.dalveren.luban.api.storage.StorageModuleApi", new StorageModuleProvider());

        registerFactory("com.dalveren.luban.api.anr.AnrModuleApi", new AnrModuleCallableFirst());
        registerFactory("com.dalveren.luban.api.anr.AnrModuleApi", new AnrModuleCallableSecond());

        registerFactory("com.dalveren.luban.api.image.ImageModuleApi", new ImageApiProvider());
        registerFactory("com.dalveren.luban.api.image.ImageModuleApi", new ImageModuleProvider());

        registerFactory("com.dalveren.luban.api.cls.ClsModuleApi", new ClsModuleCallableFirst());
        registerFactory("com.dalveren.luban.api.cls.ClsModuleApi", new ClsModuleCallableSecond());

        registerFactory("com.dalveren.luban.api.rnlag.RNLagModuleApi", new RNLagApiProvider());
        registerFactory("com.dalveren.luban.api.rnlag.RNLagModuleApi", new RNLagModuleProvider());

        registerFactory("com.dalveren.luban.api.rncrash.RnCrashModuleApi", new RnCrashApiProvider());
        registerFactory("com.dalveren.luban.api.rncrash.RnCrashModuleApi", new RnCrashModuleProvider());
    }

    /**
     * Returns one cached implementation of the interface, or null. Repeated calls for the same API
     * return the same object, since its instances are created only once.
     */
    public static <T> T getModuleApi(Class<T> api) {
        // Stays null when the API has no factories, which leads to the null return below.
        ArrayList<Object> instanceList = null;
        // The key is getName(), so a nested interface has to be registered under its $-separated
        // binary name.
        List callables = callableFactories.get(api.getName());

        // An API with no registered factories never touches the cache.
        if (callables != null && callables.size() > 0) {
            // if cache by api name is null then create instance of implementation
            // The cache is only read and written inside the lock so that the list is built once.
            synchronized (instanceCache) {
                // create instance of each declared implementations
                if (instanceCache.get(api.getName()) == null) {
                    // Built once per API. Factories registered for that API afterwards are never
                    // called, because the cached list is not rebuilt.
                    instanceList = new ArrayList<>();
                    for (Object callable : callables) {
                        try {
                            // try to call implementation to create instance, a failing one is printed and skipped
                            instanceList.add(((Callable<?>) callable).call());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The list is cached even when empty, so an API whose factories all threw
                    // keeps returning null without retrying them.
                    instanceCache.put(api.getName(), instanceList);
                }
                // Reread from the cache because another thread may have built the list before
                // this one took the lock.
                instanceList = instanceCache.get(api.getName());
            }
        }

        // return implementation instance according implementation priority


        if (null != instanceList) {
            // Index 1 wins whenever two or more instances exist, so with three factories the third
            // is never returned. If the second factory threw, only the first instance remains and
            // comes back from index 0. The cast is unchecked, so an instance of the wrong type
            // fails only where the caller uses it.
            if (instanceList.size() > 1) {
                // callable 1 is impl
                return (T) instanceList.get(1);
            } else if (!instanceList.isEmpty()) {
                // callable 0 is noop impl
                return (T) instanceList.get(0);
            }
        }

        // Reached when no factories are registered or none of them produced an instance.
        return null;
    }

    /**
     * Appends the factory to the API's list and creates the list on first use. Unlike
     * addFactories, it allows duplicates and takes no lock. It only affects getModuleApi for an
     * API whose instances are not cached yet.
     */
    public static <T> void registerFactory(String api, Callable<T> factory) {

        ArrayList<Object> factoryList = callableFactories.get(api);
        if (factoryList == null) {
            factoryList = new ArrayList<>();
            factoryList.add(factory);

            callableFactories.put(api, factoryList);
        } else {
            factoryList.add(factory);
        }
    }

    /**
     * add implementation create factory for specify api
     *
     * @param factoryList factories of the api
     * @param noop        noop implementation factory, put first
     * @param factories   implementation factories, appended
     */
    @SafeVarargs
    public static <T> void addFactories(final ArrayList<Object> factoryList, Callable<? extends T> noop, Callable<? extends T>... factories) throws DuplicateFactoryException {
        // A null noop leaves the front of the list unchanged.
        if (noop != null) {
            // contains compares with equals. For factories that keep Object's identity equals,
            // only the very same object counts as a duplicate.
            if (factoryList.contains(noop)) {
                throw new DuplicateFactoryException("Noop impl Factory" + noop + " already exists");
            }
            // Inserted at index 0, ahead of existing entries. For example, [A] plus noop N becomes
            // [N, A], so if getModuleApi reads this list it returns A's instance from index 1.
            factoryList.add(0, noop);
        }

        // A null varargs array and null entries are skipped rather than rejected.
        if (factories != null) {
            for (Callable<? extends T> factory : factories) {
                if (factory != null) {
                    // A duplicate throws partway through without undoing this call's earlier
                    // additions. The noop and every factory before the duplicate stay in the list.
                    if (factoryList.contains(factory)) {
                        throw new DuplicateFactoryException("Impl Factory " + factory + " already exists");
                    }
                    factoryList.add(factory);
                }
            }
        }
    }
}
