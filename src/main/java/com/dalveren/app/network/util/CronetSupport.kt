/*
 * Decides whether an OkHttp request should go through Cronet, and can add a QUIC hint host to the
 * stored settings. shouldUseCronet checks the feature toggle first, then the HttpDNS domains, then
 * the Cronet service state, and last the service's host list, which is cached in cronetHosts.
 */
package com.dalveren.app.network.util

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.setting.SettingConfig
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.cronet.entity.Host
import com.dalveren.cronet.service.CronetService
import com.dalveren.httpdns.HttpDNS
import okhttp3.Request

object CronetSupport {
    /**
     * Filled from CronetService by the first call that gets past the earlier checks; while the
     * service returns null hosts, the lookup repeats on each call.
     */
    @Volatile
    var cronetHosts: List<Host>? = null

    /**
     * Copies the current hint list and appends host even when it is null or already present. It
     * stores the list under the "default" key and writes that map by reflection into the
     * cronetQuicHints field of the stored config, then saves the config and invalidates the cache.
     * Any exception is only printed.
     */
    @JvmStatic
    fun addCronetQuicHint(host: String?) {
        try {
            val configStore = SettingConfigStore.getInstance()
            val quickHostMap = HashMap<String, Any>().apply {
                val quicHosts = ArrayList<String?>(configStore.cronetQuicHints).apply {
                    add(host)
                }
                put("default", quicHosts)
            }
            val setting = configStore.forbiddenZoneConfig.get() as SettingConfig
            val declaredField = setting.javaClass.getDeclaredField("cronetQuicHints")
            declaredField.set(setting, quickHostMap)

            configStore.forbiddenZoneConfig.set(setting)
            configStore.invalidateCache()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun shouldUseCronet(request: Request): Boolean {
        val featureToggle = ShopeeApplication.get().appSession.featureToggleManager ?: return false
        val isEnable = featureToggle.isEnabled("7ec2beddbad697884d9d3dcb7417be2839b08b8f4eae09c7c4010f0f698cb3c1", null) == true
        if (!isEnable) {
            return false
        }
        val domain = request.url().host()
        val supportDomains = HttpDNS.getInstance().supportDomains
        val result = supportDomains?.firstOrNull { item ->
            TextUtils.equals(item, domain)
        }
        if (result != null) {//如果支持httpdns ，由httpdns请求
            return false
        }
        val service = ServiceRouter.resolveService(CronetService::class.java)
        if (service == null || !service.isEnabled) {
            return false
        }
        val domainHost = request.url().host()
        if (cronetHosts == null) {
            cronetHosts =
                ServiceRouter.resolveService(CronetService::class.java)?.hosts
        }
        cronetHosts?.let { interceptHosts ->
            if (interceptHosts.size <= 0) return false
            for (host in interceptHosts) {
                if (TextUtils.equals(host.host, domainHost)) {
                    Logger2.debug(" cronet support domain ${host.host} ")
                    return true
                }
            }
        }
        return false
    }
}
