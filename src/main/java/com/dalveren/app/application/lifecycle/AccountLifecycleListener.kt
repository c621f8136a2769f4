/*
 * On every account change, tells the session's LifecycleDispatcher to postpone its next heartbeat.
 * The dispatcher is fetched lazily through HandlerProvider on first use, so ShopeeApplication must
 * be initialised by then.
 */
package com.dalveren.app.application.lifecycle

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.plugins.accountfacade.lifecycle.AccountAppLifecycleManager

class AccountLifecycleListener : AccountAppLifecycleManager {
    private val handler: LifecycleDispatcher by lazy(HandlerProvider)

    override fun onAccountChanged() {
        handler.postponeNextHeartbeat()
    }

    object HandlerProvider : () -> LifecycleDispatcher {
        override fun invoke(): LifecycleDispatcher {
            return ShopeeApplication.get().appSession.lifecycleDispatcher()
        }
    }

    companion object {
        val instance = AccountLifecycleListener()
    }
}
