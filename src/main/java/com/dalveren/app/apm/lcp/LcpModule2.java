/*
 * Holds the LcpModuleApi. The no-argument constructor resolves it from ModuleApiRegistry;
 * otherwise it keeps the instance passed in when bit 0 of i is clear. In release builds a failed
 * lookup leaves api null.
 */
package com.dalveren.app.apm.lcp;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.lcp.LcpModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class LcpModule2 {

    public final LcpModuleApi api;

    public LcpModule2() {
        this(null, 1);
    }

    public LcpModule2(LcpModuleApi api, int i) {
        LcpModuleApi moduleApi = api;
        Object obj = null;
        // Bit 0 of i set: look the API up in the module registry
        if ((i & 1) != 0) {
            // Debug builds fail fast with a RuntimeException naming the interface. Release builds
            // catch any Throwable, so a failing lookup does not abort construction.
            if (AppContextHolder.isDebug) {
                obj = ModuleApiRegistry.getModuleApi(LcpModuleApi.class);
                if (obj == null) {
                    throw new RuntimeException("get " + LcpModuleApi.class.getName() + " before init, "
                            + "please check your init logic, and ensure deploy by reflect in SpearCollector");
                }
            } else {
                try {
                    obj = ModuleApiRegistry.getModuleApi(LcpModuleApi.class);
                } catch (Throwable unused) {
                }
            }
            moduleApi = (LcpModuleApi) obj;
            obj = moduleApi;
        }
        this.api = moduleApi;
    }
}
