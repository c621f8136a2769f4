/*
 * Lazily builds one shared InternalConnection from the application session on first access.
 */
package com.dalveren.app.network.internalconnection

import com.dalveren.app.application.ShopeeApplication

object InternalConnectionHolder {
    @JvmField
    val lazyValue: Lazy<InternalConnection> = lazy {
        InternalConnection(ShopeeApplication.get().appSession)
    }

}
