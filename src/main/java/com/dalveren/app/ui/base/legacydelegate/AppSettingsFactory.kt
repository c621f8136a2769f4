/*
 * Hands out the application component's LifecycleDispatcher as a Function0, so LegacyDialogHost
 * can pass it straight to lazy as an initializer.
 */
package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.LifecycleDispatcher

internal object AppSettingsFactory : Function0<LifecycleDispatcher> {
    override fun invoke(): LifecycleDispatcher {
        return ShopeeApplication.get().component.lifecycleDispatcher()
    }
}
