/*
 * Hands out the application component's UiEventBus as a Function0, so it can be passed directly to
 * lazy.
 */
package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.UiEventBus

internal object SessionManagerFactory : Function0<UiEventBus> {
    override fun invoke(): UiEventBus {
        return ShopeeApplication.get().component.uiEventBus()
    }
}
