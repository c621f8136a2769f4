/*
 * Exposes, as a zero-argument function, the application session's marketplace components, which
 * are looked up again on every call.
 */
package com.dalveren.app.marketplacecomponents

import com.dalveren.app.application.ShopeeApplication

object ApplicationServiceProvider : () -> Any? {
    override fun invoke(): Any? {
        return ShopeeApplication.get().appSession.marketplaceComponents()
    }
}
