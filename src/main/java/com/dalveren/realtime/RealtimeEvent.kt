/*
 * Builds one realtime event snapshot that Gson serializes under the @SerializedName keys. Fields
 * are copied from a RealtimeEventBuilder, device and network details are read when the object is
 * created, and app, cookie and user values come from the tracker singleton's trackingMeta and
 * configInstance. Kotlin runs property initializers and the init block in textual order, so the
 * init block sees the finished trackerId, appId and page fields and uses them to look up
 * experiment data. Construction throws IllegalStateException when trackingMeta is null or has no
 * app id, so the tracker must be set up before any event is built.
 */
package com.dalveren.realtime

import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.utils.NetworkUtils

class RealtimeEvent(builder: RealtimeEventBuilder) {
    @SerializedName("os")
    private val os: String = "android"

    @SerializedName("platform")
    private val platform: String = "android"

    @SerializedName("type")
    private val type: String = "v4"

    @SerializedName("operation")
    private val operation: String = builder.operation

    @SerializedName("page_type")
    private val pageType: String? = builder.pageType

    @SerializedName("page_section")
    private val pageSection: String? = builder.pageSection

    @SerializedName("target_type")
    private val targetType: String? = builder.targetType

    @SerializedName("data")
    private val data: Map<String, Any>? = builder.data

    @SerializedName("position_id")
    private val positionId: String? = builder.positionId

    @SerializedName("tracker_id")
    private val trackerId: Long? = builder.trackerId

    @SerializedName("target_property")
    private val targetProperty: Map<String, Any>? = builder.targetProperty

    @SerializedName("target_type_ext")
    private val targetTypeExt: String? = builder.targetTypeExt

    @SerializedName("target_property_ext")
    private val targetPropertyExt: Map<String, Any>? = builder.targetPropertyExt

    @SerializedName("domain")
    private val domain: String? = builder.domain

    @SerializedName("user_agent")
    private val userAgent: String? = builder.userAgent

    /**
     * The builder's timestamp wins when given; otherwise the event carries the construction time
     * in epoch milliseconds.
     */
    @SerializedName("event_timestamp")
    private val eventTimestamp: Long = builder.timestamp ?: System.currentTimeMillis()

    @SerializedName("pub_id")
    private val pubId: String? = builder.pubId

    @SerializedName("pub_context_id")
    private val pubContextId: String? = builder.pubContextId

    /**
     * operation system version
     */
    @SerializedName("os_version")
    private val osVersion: String? = DeviceInfoManager.getAndroidVersion()

    /**
     * brand of device
     */
    @SerializedName("brand")
    private val brand: String? = DeviceInfoManager.getBrand()

    /**
     * device model name
     */
    @SerializedName("model")
    private val model: String? = DeviceInfoManager.getModel()

    /**
     * Sampled once at construction, so the flag reflects the network state when this object was
     * built.
     */
    @SerializedName("wifi")
    private val wifi: Boolean = NetworkUtils.isWiFiNetwork()

    /**
     * sdk version in format of x.y.z
     */
    @SerializedName("sdk_version")
    private val sdkVersion: String = "4.2.4"

    /**
     * device fingerprint string
     */
    @SerializedName("de_device_id")
    private val deDeviceId: String? = DeviceInfoManager.getFingerPrint()

    /**
     * implementation of current event, "android" when not given
     */
    @SerializedName("platform_implementation")
    private val platformImplementation: String = builder.platformImplementation?.takeIf { it.isNotEmpty() } ?: "android"

    /**
     * app id
     */
    @SerializedName("app_id")
    private val appId: Int = ShopeeTracker.getInstance().trackingMeta?.appId ?: throw IllegalStateException("you must call initialize trackingMeta first")

    /**
     * app version
     */
    @SerializedName("app_version")
    private val appVersion: String? = ShopeeTracker.getInstance().trackingMeta?.app_version

    /**
     * device locale string
     */
    @SerializedName("country")
    private val country: String? = ShopeeTracker.getInstance().trackingMeta?.locale

    /**
     * SPC_T_ID
     */
    @SerializedName("signature")
    private val signature: String? = ShopeeTracker.getInstance().trackingMeta?.cookies?.SPC_T_ID

    /**
     * SPC_T_IV
     */
    @SerializedName("token")
    private val token: String? = ShopeeTracker.getInstance().trackingMeta?.cookies?.SPC_T_IV

    /**
     * advertising id
     */
    @SerializedName("advertising_id")
    private val advertisingId: String? = ShopeeTracker.getInstance().trackingMeta?.advertising_id

    /**
     * device fingerPrint id
     */
    @SerializedName("device_id")
    private val deviceId: String? = ShopeeTracker.getInstance().trackingMeta?.finger_print

    /**
     * install channel
     */
    @SerializedName("install_channel")
    private val installChannel: Int = ShopeeTracker.getInstance().trackingMeta?.install_channel ?: 0

    /**
     * User id, A/B signature and RN version become null when configInstance is absent, unlike
     * appId, which throws instead.
     */
    @SerializedName("user_id")
    private val userId: Long? = ShopeeTracker.getInstance().configInstance?.getUserId()

    @SerializedName("ab_test")
    private val abTest: String? = ShopeeTracker.getInstance().configInstance?.getAbtestSignature()

    @SerializedName("rn_version")
    private val rnVersion: String? = ShopeeTracker.getInstance().configInstance?.getRNVersion()

    /**
     * Assigned only in the init block, and both are set together or both left null.
     */
    @SerializedName("exp_group_id")
    private val expGroupId: List<Long>?

    @SerializedName("exp_version")
    private val expVersion: Long?

    fun getOperation(): String {
        return operation
    }

    init {
        // The experiment lookup key is the explicit tracker id as text, or else operation, app id,
        // page type, page section and target type joined with dots, with missing parts as empty
        // strings. For example, click, 4, home, null and banner give click.4.home..banner.
        val finalTrackerId: String = if (trackerId != null) {
            trackerId.toString()
        } else {
            val requestFields = listOf(builder.operation, appId.toString(),
                if (pageType == null) "" else builder.pageType,
                if (pageSection == null) "" else builder.pageSection,
                if (targetType == null) "" else builder.targetType)
            requestFields.joinToString(".")
        }

        // A null configInstance makes expData, version and groupIds all null, and the check below
        // treats that as no experiment data.
        val expData = ShopeeTracker.getInstance().configInstance?.getExpData(finalTrackerId)
        val version = expData?.version
        val groupIds = expData?.groupId

        // The experiment fields stay null unless a config exists, the key is non-empty, the group
        // list has 1 to 1000 entries and a version is present. A list of 1001 groups drops both
        // values.
        if (ShopeeTracker.getInstance().configInstance == null ||
            finalTrackerId.isEmpty() ||
            groupIds == null ||
            groupIds.isEmpty() ||
            version == null ||
            groupIds.size > 1000) {
            expGroupId = null
            expVersion = null
        } else {
            expGroupId = groupIds
            expVersion = version
        }
    }
}
