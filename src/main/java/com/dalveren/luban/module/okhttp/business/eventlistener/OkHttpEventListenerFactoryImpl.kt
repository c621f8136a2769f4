/*
 * Gives OkHttp a per-call event listener: a call gets a NetInfoEventListener only while the
 * network module API says HTTP data is wanted, otherwise the no-op listener.
 */
package com.dalveren.luban.module.okhttp.business.eventlistener

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import okhttp3.Call
import okhttp3.EventListener

class OkHttpEventListenerFactoryImpl(
    private val api: NetworkModuleApi? = if (AppContextHolder.isInitialized) {
        ModuleApiRegistry.getModuleApi(NetworkModuleApi::class.java)
        ?: throw RuntimeException(
            "get ${NetworkModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
    } else {
        try {
            ModuleApiRegistry.getModuleApi(NetworkModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
    }
) : EventListener.Factory {

    override fun create(call: Call): EventListener {
        return if (api != null && api.isUserNeedReportHttp()) {
            NetInfoEventListener()
        } else {
            EventListener.NONE
        }
    }
}
