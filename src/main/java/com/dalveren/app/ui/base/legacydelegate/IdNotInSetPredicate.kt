/*
 * Hands out the application component's EventBus as a Function0, so it can be passed directly to
 * lazy.
 */
package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.EventBus

internal object IdNotInSetPredicate : Function0<EventBus> {
    override fun invoke(): EventBus {
        return ShopeeApplication.get().component.eventBus()
    }
}
