/*
 * Holds the ClsModuleApi for this module. The no-argument constructor resolves it from
 * ModuleApiRegistry. A missing registration throws in debug builds and leaves api null in release
 * builds, so callers must null-check api.
 */
package com.dalveren.app.apm.cls;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.cls.ClsModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class ClsModule {

    public final ClsModuleApi api;

    public ClsModule() {
        this(null, 1);
    }

    public ClsModule(ClsModuleApi api, int i) {
        ClsModuleApi moduleApi = api;
        Object obj = null;
        // Bit 0 of i set: look the API up in the module registry
        if ((i & 1) != 0) {
            // Debug builds throw, so a lookup made before init surfaces at once. Release builds
            // swallow any Throwable from the lookup and keep obj null.
            if (AppContextHolder.isDebug) {
                obj = ModuleApiRegistry.getModuleApi(ClsModuleApi.class);
                if (obj == null) {
                    throw new RuntimeException("get " + ClsModuleApi.class.getName() + " before init, "
                            + "please check your init logic, and ensure deploy by reflect in SpearCollector");
                }
            } else {
                try {
                    obj = ModuleApiRegistry.getModuleApi(ClsModuleApi.class);
                } catch (Throwable unused) {
                }
            }
            moduleApi = (ClsModuleApi) obj;
            obj = moduleApi;
        }
        this.api = moduleApi;
    }
}
