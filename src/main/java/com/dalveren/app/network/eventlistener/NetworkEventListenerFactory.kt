/*
 * Builds the OkHttp `EventListener` for each call by combining the APM-provided listener factory
 * (or `DefaultEventListenerFactory` when the API is absent) with `HttpMetricsEventListener`. The
 * metrics listener is used only when the setting store reports tracker STO enabled. The listeners
 * are bundled into a `MultiEventListener` whose third slot is always `NONE`.
 */
package com.dalveren.app.network.eventlistener

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.luban.api.network.okhttp.eventlistener.DefaultEventListenerFactory
import com.dalveren.monitor.network.HttpMetricsEventListener
import okhttp3.Call
import okhttp3.EventListener

object NetworkEventListenerFactory : EventListener.Factory {
    /**
     * Looked up lazily on the first `create` and reused afterwards.
     */
    @Volatile
    private var settingConfigStore: SettingConfigStore? = null

    override fun create(call: Call): EventListener {
        return try {
            try {
                val api = ApmManager.getNetworkHttpManager().api
                val eventListenerFactory: EventListener.Factory = api?.okhttpEventListener()
                        ?: DefaultEventListenerFactory()
                val listener1 = eventListenerFactory.create(call)
                val listener2 = if (settingConfigStore == null) {
                    settingConfigStore = ShopeeApplication.get().appSession.settingConfigStore()
                    settingConfigStore
                } else {
                    settingConfigStore
                }
                // A null store or a disabled setting gives `NONE` in this slot.
                val listener3 = listener2?.let {
                    if (it.isTrackerStoEnabled) {
                        HttpMetricsEventListener.FACTORY.create(call)
                    } else {
                        EventListener.NONE
                    }
                } ?: EventListener.NONE
                MultiEventListener(
                        listener3,
                        // 内部网络事件由luban监控
                        listener1,
                        EventListener.NONE
                )
            } catch (ignore: Throwable) {
                // Any `Throwable` while building the listeners yields a bundle of three `NONE`
                // listeners.
                MultiEventListener(
                        EventListener.NONE,
                        EventListener.NONE,
                        EventListener.NONE
                )
            }
        } catch (e: Exception) {
            // Reached only if that fallback construction itself throws an `Exception`. The call
            // then gets no listener at all.
            Logger2.d(e)
            EventListener.NONE
        }
    }

}
