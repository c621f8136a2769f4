/*
 * Sets up the app's analytics at startup. One call gives Google Analytics its local dispatch
 * period from the settings store. The other builds and starts the tracker, then wires it to the
 * app. The tracker is built with its endpoints, a source tag and the base route, is switched on or
 * off by the settings store's flag, and gets a handler that only logs its exceptions. The instance
 * is fetched with getInstance only after initialize has been called. It then gets the meta
 * provider, the config callbacks and a session bridge that copies every new session id into
 * ApmManager's app info.
 */
package com.dalveren.app.application

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.ixtefen.android.appkit.logging.Logger
import com.google.android.gms.analytics.GoogleAnalytics
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.util.ABTestManager
import com.dalveren.app.util.RouteConstants
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.sdk.moduleRegistry
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface
import com.dalveren.shopeetracker.model.AbtestExperimentsData
import com.dalveren.shopeetracker.utils.ExceptionHandler
import org.json.JSONObject

object AnalyticsInitializer {
    fun initGoogleAnalytics(context: Context, settingConfigStore: SettingConfigStore) {
        GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(
            settingConfigStore.gaLocalDispatchPeriod()
        )
    }

    fun initShopeeTracker(context: Context, configStore: SettingConfigStore) {
        // Monitoring is always on, while event tracking follows biEnabled from the settings store.
        ShopeeTracker.initialize(
            ShopeeTracker.Builder(context)
                // The setting tracker.config.url, this machine's servers unless it is set.
                .setConfigUrl(System.getProperty("tracker.config.url", "http://localhost:20380/app/track_config/config_v2.json"))
                .addConfig("source", "android_app")
                .addConfig("url", RouteConstants.BASE_URL)
                // The settings tracker.apms.url and tracker.url, where the event batches go: this machine unless set.
                .setApmsTrackingUrl(System.getProperty("tracker.apms.url", "http://localhost:20380/event-receiver/api/v4/ar"))
                .setTrackingUrl(System.getProperty("tracker.url", "http://localhost:20380/v4/tr/ar"))
                .setEnabled(configStore.biEnabled())
                .setMonitorEnabled(true)
                .setHandler(TrackerExceptionHandler)
        )

        // These attachments run in order after initialize, on the instance that call set up. The
        // callbacks read user, session and test state each time the tracker asks, not once here.
        ShopeeTracker.getInstance().setTrackingMetaFunction(TrackingMetaProvider)
        ShopeeTracker.getInstance().setConfigInstance(object : ShopeeTrackerConfigInterface {
            // An id of 0 is reported as no user (null). That includes the default read when no id
            // is stored.
            override fun getUserId(): Long? {
                val userId = UserDataStore.getInstance().userId().get(0L)
                return if (userId == 0L) null else userId
            }

            override fun getAppsflyerId() = AppsFlyerLib.getInstance().getAppsFlyerUID(context)

            // A signature is given only for logged-in sessions; otherwise the tracker gets null.
            override fun getAbtestSignature(): String? {
                return if (ShopeeApplication.get().appSession.userInfo().isLoggedIn) {
                    ShopeeApplication.get().appSession.getABTestManager().getSignature()
                } else null
            }

            override fun getFingerPrint(): String {
                return SPSSDKDelegate.getDeviceFingerPrint(context)
            }

            // moduleRegistry must be non-null, or the !! throws. The lookup ends with an empty
            // JSON object in several cases: the registry's test manager is not an ABTestManager,
            // it has no SDK, or the SDK client throws.
            override fun getExpData(key: String): AbtestExperimentsData {
                val abTestHelper = moduleRegistry!!.abTestManager as? ABTestManager
                var expData: JSONObject
                if (abTestHelper != null) {
                    expData = JSONObject()
                    try {
                        if (abTestHelper.abtManager != null) {
                            val abtSdk = abTestHelper.abtManager
                            if (abtSdk != null) {
                                val fallback = JSONObject()
                                expData = try {
                                    abtSdk.getClient().getGroupIdJson(key)
                                } catch (e: Exception) {
                                    e.message
                                    fallback
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                } else {
                    expData = JSONObject()
                }
                // Data is returned only when both a version and a groupId array are present. For
                // example, {"version":3,"groupId":[10,12]} gives version 3 with groups [10, 12]. A
                // missing version, read as -1, or a missing array gives the default
                // AbtestExperimentsData().
                val version = expData.optLong("version", -1L)
                val groupIds = expData.optJSONArray("groupId")
                if (groupIds != null && version != -1L) {
                    val expArray: MutableList<Long> = ArrayList()
                    for (i in 0 until groupIds.length()) {
                        // getLong throws JSONException for an entry that cannot be read as a
                        // number, and nothing here catches it.
                        expArray.add(groupIds.getLong(i))
                    }
                    return AbtestExperimentsData(version, expArray)
                }
                return AbtestExperimentsData()
            }

            override fun getRNVersion(): String {
                return ReactApplication.get().rnVersion
            }
        })

        ShopeeTracker.getInstance().addSessionBridge(object : ShopeeTrackerSessionInterface {
            override fun sessionIdChanged(sessionId: String) {
                ApmManager.appInfo.sessionID = sessionId
            }
        })
    }

    /**
     * Tracker exceptions are logged at debug level and never rethrown.
     */
    object TrackerExceptionHandler : ExceptionHandler {
        override fun onException(e: Throwable?) {
            Logger.d(e)
        }
    }

    /**
     * Maps a channel name to its numeric channel id. The preinstall variants use ids from 103 to
     * 111.
     */
    val channelIds: Map<String, Int> = mapOf(
        "play" to 1,
        "baidu" to 2,
        "samsung" to 3,
        "huawei" to 4,
        "oppo" to 5,

        "xiaomi" to 6,
        "vivo" to 7,
        "wiko" to 8,
        "myyes" to 9,
        "aura" to 10,

        "honor" to 11,

        // 运营渠道
        "samsung_preinstall" to 103,
        "huawei_preinstall" to 104,
        "oppo_preinstall" to 105,
        "xiaomi_preinstall" to 106,
        "vivo_preinstall" to 107,

        "honor_preinstall" to 111,
        "" to 0
    )
}
