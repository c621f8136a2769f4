/*
 * Wraps a lazily created ExperimentManager and answers experiment lookups from its
 * experimentGroups, swallowing any exception and falling back to a default value.
 * Builder.withConfig stores the ConfigProvider and a snapshot of its values in the global
 * AbtConfig, so it must run before build and before refreshConfig. refreshConfig compares the
 * provider's current values with that snapshot; on a change it reloads cached experiments and
 * schedules a fetch through the same manager.
 */
package com.dalveren.abt

import com.dalveren.abt.base.AbtStorage
import com.dalveren.abt.base.ConfigProvider
import com.dalveren.abt.base.RequestSender
import com.dalveren.abt.base.ValueProvider
import com.dalveren.abt.config.AbtConfig
import com.dalveren.abt.convert.JsonConvertor
import com.dalveren.abt.internal.InternalClient
import com.dalveren.abt.model.AbtV2ConfigDimensionItem
import com.dalveren.abt.net.AbtNetClient
import com.dalveren.app.abt.AbtBridgeInfo

class AbtClient(network: RequestSender, dataStore: AbtStorage, convertor: ValueProvider) {
    var internalClient: InternalClient? = null
    /**
     * The manager is created on the first getClient call, so constructing AbtClient does no work,
     * and every later call shares that one instance.
     */
    private val clientLazy: Lazy<ExperimentManager> = lazy {
        (ExperimentManager(network, dataStore, convertor))
    }

    /**
     * Walks the dimensions and their experiments in order and returns the parameter of the first
     * experiment whose name equals key. A match with a null parameter yields null rather than
     * defaultValue. No groups, no match or any exception yields defaultValue.
     */
    fun getConfigValue(key : String, defaultValue : String): String? {
        try {
            var groups = getClient().experimentGroups
            if (groups == null) {
                return defaultValue
            } else {
                for (i in 0 until groups.size) {
                    var expList = groups[i].experiments
                    if (expList != null && expList.isNotEmpty()) {
                        for (j in 0 until expList.size) {
                            if (expList[j]?.name != null && expList[j]?.name == key) {
                                return expList[j]?.parameter
                            }
                        }
                    }
                }
            }
        } catch (e : Exception) {
            e.message
        }
        return defaultValue
    }

    fun getDimensions() : ArrayList<AbtV2ConfigDimensionItem>? {
        // The empty list is returned only when reading the groups throws. Otherwise the manager's
        // groups come back as they are, which may be null.
        var ret : ArrayList<AbtV2ConfigDimensionItem>? = ArrayList()
        try {
            ret = getClient().experimentGroups
        } catch (e : Exception) {
            e.message.toString()
        }
        return ret
    }

    fun refreshConfig() {
        try {
            // Only these five values can trigger a refresh. For example, a user id changing from 0
            // to 42 rewrites all ten ClientInfo fields, but a new platform value alone does
            // nothing.
            if (AbtConfig.configImpl.getBundleId() != AbtConfig.ClientInfo.country
                || AbtConfig.configImpl.userId() != AbtConfig.ClientInfo.userId
                || AbtConfig.configImpl.getShopId() != AbtConfig.ClientInfo.shopId
                || AbtConfig.configImpl.getExtra() != AbtConfig.ClientInfo.channel
                || AbtConfig.configImpl.getEncodedUserData() != AbtConfig.ClientInfo.deviceId) {

                AbtConfig.ClientInfo.appVersion = AbtConfig.configImpl.getChannel() ?: ""
                AbtConfig.ClientInfo.platform = AbtConfig.configImpl.getPlatform() ?: ""
                AbtConfig.ClientInfo.userId = AbtConfig.configImpl.userId() ?: 0L
                AbtConfig.ClientInfo.deviceId = AbtConfig.configImpl.getEncodedUserData() ?: ""
                AbtConfig.ClientInfo.country = AbtConfig.configImpl.getBundleId() ?: ""
                AbtConfig.ClientInfo.language = AbtConfig.configImpl.getAppVersion() ?: ""
                AbtConfig.ClientInfo.shopId = AbtConfig.configImpl.getShopId() ?: 0L
                AbtConfig.ClientInfo.appName = AbtConfig.configImpl.getManifestVersion() ?: ""
                AbtConfig.ClientInfo.channel = AbtConfig.configImpl.getExtra() ?: ""
                AbtConfig.ClientInfo.extra = AbtConfig.configImpl.getPackageName() ?:""
                // Loading the cache before scheduling the fetch gives lookups stored data while
                // the fetch is pending.
                getClient().experimentGroups = getClient().loadCachedExperiments()
                getClient().scheduleFetch()
            }
        } catch (e : Exception) {
            e.message.toString()
        }
    }

    class Builder {
        var config: ConfigProvider? = null
        var network: RequestSender? = null
        var dataStore: AbtStorage? = null
        var convertor: ValueProvider? = null

        /**
         * A missing config throws. Without a custom network, AbtConfig.HostInfo.host must be
         * non-empty so the default AbtNetClient can be used. A missing dataStore throws
         * NullPointerException, and a missing convertor becomes a JsonConvertor.
         */
        fun build(): AbtClient {
            if (config == null) {
                throw Exception("ABTconfig must be provided host info by invoking method withConfig")
            }
            if (network == null) {
                if(AbtConfig.HostInfo.host.isEmpty()) {
                    throw Exception("ABTDefault Network needs provide host info by invoking method withHost")
                }
                this.network = AbtNetClient()
            }
            if (dataStore == null) {
                throw NullPointerException()
            }
            if (convertor == null) {
                convertor = JsonConvertor()
            }
            return AbtClient(
                network ?: throw NullPointerException(),
                dataStore ?: throw NullPointerException(),
                convertor ?: throw NullPointerException()
            )
        }

        /**
         * Also publishes config as AbtConfig.configImpl and seeds the ClientInfo snapshot that
         * refreshConfig compares against. The config must also be an AbtBridgeInfo, or the cast
         * throws ClassCastException. Because channel is seeded as empty, a non-empty getExtra
         * makes the first refreshConfig run.
         */
        fun withConfig(config: ConfigProvider): Builder {
            this.config = config
            AbtConfig.configImpl = config
            val bridgeInfo = config as AbtBridgeInfo
            AbtConfig.ClientInfo.appVersion = bridgeInfo.getChannel()
            AbtConfig.ClientInfo.platform = "Android"
            AbtConfig.ClientInfo.userId = bridgeInfo.userId() ?: 0L
            AbtConfig.ClientInfo.deviceId = bridgeInfo.getEncodedUserData()
            AbtConfig.ClientInfo.country = bridgeInfo.getBundleId()
            AbtConfig.ClientInfo.language = bridgeInfo.getAppVersion()
            AbtConfig.ClientInfo.shopId = bridgeInfo.getShopId() ?: 0L
            AbtConfig.ClientInfo.appName = bridgeInfo.getManifestVersion()
            AbtConfig.ClientInfo.channel = ""
            AbtConfig.ClientInfo.extra = bridgeInfo.getPackageName()
            return this
        }
    }

    fun getClient(): ExperimentManager {
        return clientLazy.value
    }
}
