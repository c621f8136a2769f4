/*
 * Looks up the CustomModuleApi in ModuleApiRegistry on every getApi call without caching it, and
 * never returns null.
 */
package com.dalveren.app.apm.custom;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.custom.CustomModuleApi;
import com.dalveren.luban.api.custom.EmptyCustomModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class CustomModule2 {

    public final CustomModuleApi getApi() {
        Object moduleApi;
        // In debug builds an unregistered module throws RuntimeException. Release builds swallow
        // lookup failures and fall through to the empty implementation, so a new
        // EmptyCustomModuleApi is allocated on each call while the module is absent.
        if (AppContextHolder.isDebug) {
            moduleApi = ModuleApiRegistry.getModuleApi(CustomModuleApi.class);
            if (moduleApi == null) {
                throw new RuntimeException("get " + CustomModuleApi.class.getName() + " before init, "
                        + "please check your init logic, and ensure deploy by reflect in SpearCollector");
            }
        } else {
            moduleApi = null;
            try {
                moduleApi = ModuleApiRegistry.getModuleApi(CustomModuleApi.class);
            } catch (Throwable unused) {
            }
        }
        CustomModuleApi api = (CustomModuleApi) moduleApi;
        // Fall back to an empty implementation when the module is missing
        return api == null ? new EmptyCustomModuleApi() : api;
    }
}
