/*
 * Reports caught non-fatal exceptions to two sinks: the NonFatalModuleApi resolved at
 * construction, when present, and SploggerHelper's error log. Any Exception raised while reporting
 * is swallowed, so callers can use this inside their own catch blocks.
 */
package com.dalveren.app.apm.nonfatal;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.app.tracking.splogger.helper.SploggerHelper;
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi;
import com.dalveren.luban.base.logger.LubanLogger;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class NonFatalRecorder {

    public final NonFatalModuleApi api;

    public NonFatalRecorder() {
        this(null, 1);
    }

    public NonFatalRecorder(NonFatalModuleApi api, int i) {
        NonFatalModuleApi moduleApi = api;
        Object obj = null;
        // Bit 0 of i set: look the API up in the module registry
        if ((i & 1) != 0) {
            // Debug builds throw when the module is unregistered. Release builds ignore lookup
            // failures and leave api null, in which case only the Splogger log receives reports.
            if (AppContextHolder.isDebug) {
                obj = ModuleApiRegistry.getModuleApi(NonFatalModuleApi.class);
                if (obj == null) {
                    throw new RuntimeException("get " + NonFatalModuleApi.class.getName() + " before init, "
                            + "please check your init logic, and ensure deploy by reflect in SpearCollector");
                }
            } else {
                try {
                    obj = ModuleApiRegistry.getModuleApi(NonFatalModuleApi.class);
                } catch (Throwable unused) {
                }
            }
            moduleApi = (NonFatalModuleApi) obj;
            obj = moduleApi;
        }
        this.api = moduleApi;
    }

    public final void reportException(Throwable e) {
        // A null throwable is logged as a warning and reaches neither sink.
        if (e == null) {
            LubanLogger.warn("NonFatalRecorder", "reportException: exception is null");
            return;
        }
        // Both calls share one try block, so if api.report throws an Exception, the Splogger call
        // is skipped.
        try {
            NonFatalModuleApi api = this.api;
            if (api != null) {
                api.report(e);
            }
            SploggerHelper.INSTANCE.logError(e);
        } catch (Exception unused) {
        }
    }
}
