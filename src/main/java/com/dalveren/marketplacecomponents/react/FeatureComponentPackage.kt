/*
 * Registers one native module and one view manager with React Native, both built on a
 * FeatureComponentContext from the injected Provider. React learns the module name from
 * FeatureComponentModuleInfoProvider and then calls getModule with it. The view manager is created
 * through a ModuleSpec provider. Each creation wraps Provider.get in its own lazy, so the context
 * is fetched only when that module or manager first reads it.
 */
package com.dalveren.marketplacecomponents.react

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import javax.inject.Provider

internal class FeatureComponentPackage(
    private val fcContextProvider: Provider<FeatureComponentContext>
) : TurboReactPackage() {

    override fun getModule(s: String?, reactContext: ReactApplicationContext): NativeModule? {
        // Any name other than the one listed in FeatureComponentModuleInfoProvider returns null,
        // so the two strings must stay identical.
        return when (s) {
            "FeatureComponentBridge" -> FeatureComponentModule(
                reactContext = reactContext,
                lazyFcContext = lazy(fcContextProvider::get)
            )

            else -> null
        }
    }

    override fun getReactModuleInfoProvider() = FeatureComponentModuleInfoProvider

    override fun getViewManagers(context: ReactApplicationContext) =
        listOf(
            ModuleSpec.viewManagerSpec(
                Provider {
                    VVFeatureComponentViewManager((lazy(fcContextProvider::get)))
                }
            ),
        )

    internal object FeatureComponentModuleInfoProvider : ReactModuleInfoProvider {
        override fun getReactModuleInfos() = mapOf(
            "FeatureComponentBridge" to ReactModuleInfo(
                "FeatureComponentBridge",
                FeatureComponentModule::class.java.name,
                false,
                false,
                false,
                false,
                false
            )
        )
    }
}
