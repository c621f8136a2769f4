package com.dalveren.app.ui.base

import android.os.Bundle
import android.util.Log
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.app.manager.DynamicFeatureManager
import com.dalveren.app.manager.ModuleStatusCallback
import java.lang.ref.WeakReference

abstract class FeatureAwareActivity : BaseActivity2() {

    open val isFeatureLoadingEnabled: Boolean = true

    open fun onFeaturesInstalled() {}

    val readyListener = object : DynamicFeatureManager.ModuleReadyListener {
        override fun onModulesReady() {
            // Any Throwable from the subclass hook is caught and logged, so it never
            // escapes the ready callback.
            try {
                onFeaturesInstalled()
            } catch (t: Throwable) {
                Log.e("FeatureAwareActivity", "onFeaturesInstalled failed", t)
            }
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        if (isFeatureLoadingEnabled) {
            val requiredModules = DynamicFeatureManager.requiredModules
            val installedModules = DynamicFeatureManager.installedModules
            // Installation is requested only while a required module name is not installed.
            if (!installedModules.containsAll(requiredModules)) {
                // The listener is registered before the status query starts. Because it is held
                // weakly, the readyListener field keeps it reachable for the activity's lifetime.
                DynamicFeatureManager.pendingCallbacks.add(WeakReference(readyListener))
                DynamicFeaturesRegistry.provider.getDFModuleStatus(requiredModules, ModuleStatusCallback())
            } else {
                // All required modules are installed: the screen goes on at once.
                onFeaturesInstalled()
            }
        }
    }
}
