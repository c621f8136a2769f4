/*
 * Resolves the NetworkModuleApi once, at construction, and exposes it through getApi, which
 * substitutes an empty implementation when resolution gave null. Callers of getApi need no null
 * check, but code reading the public api field directly still does.
 */
package com.dalveren.app.apm.network.http;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.network.EmptyNetworkModuleApi;
import com.dalveren.luban.api.network.NetworkModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class NetworkModule2 {

    public final NetworkModuleApi api;

    public NetworkModule2() {
        this(null, 1);
    }

    public NetworkModule2(NetworkModuleApi api, int i) {
        NetworkModuleApi moduleApi = api;
        Object obj = null;
        // Bit 0 of i set: look the API up in the module registry
        if ((i & 1) != 0) {
            // Debug builds throw on a missing registration; release builds swallow lookup errors
            // and leave api null.
            if (AppContextHolder.isDebug) {
                obj = ModuleApiRegistry.getModuleApi(NetworkModuleApi.class);
                if (obj == null) {
                    throw new RuntimeException("get " + NetworkModuleApi.class.getName() + " before init, "
                            + "please check your init logic, and ensure deploy by reflect in SpearCollector");
                }
            } else {
                try {
                    obj = ModuleApiRegistry.getModuleApi(NetworkModuleApi.class);
                } catch (Throwable unused) {
                }
            }
            moduleApi = (NetworkModuleApi) obj;
            obj = moduleApi;
        }
        this.api = moduleApi;
    }

    public final NetworkModuleApi getApi() {
        // While api is null, each call creates a new EmptyNetworkModuleApi; nothing is cached.
        NetworkModuleApi api = this.api;
        // Fall back to an empty implementation when the module is missing
        return api == null ? new EmptyNetworkModuleApi(false, 1) : api;
    }
}
