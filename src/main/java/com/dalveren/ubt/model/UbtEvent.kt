/*
 * Builds one serialisable tracking event from an EventBuilder and fills the remaining fields from
 * device info, network state, session counters, the tracker's tracking metadata and its config
 * instance. All the work happens in the init block, and its order matters: tracking metadata must
 * be read before appId feeds the experiment lookup key, and session extras are merged before data
 * is assigned. Construction also changes shared state: views record AutoTrackConfig.lastPageType,
 * toggle EventExtras.sessionActive and rewrite the UserPathManager navigation stack, while clicks
 * become the pending click for the next view.
 */
package com.dalveren.ubt.model

import android.os.Bundle
import com.google.gson.annotations.SerializedName
import com.dalveren.autotracker.AutoTrackConfig
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.utils.NetworkUtils
import com.dalveren.ubt.EventExtras
import com.dalveren.userpath.PathContext
import com.dalveren.userpath.UserPathManager
import com.dalveren.userpath.UserPathNode

public class UbtEvent(builder: EventBuilder) {
    /**
     * Fixed values serialised with every event, whatever the builder holds.
     */
    @SerializedName("os") private val os = "android"

    @SerializedName("platform") private val platform = "android"

    @SerializedName("type")
    private val type = "v4"

    @SerializedName("operation") val operation: String

    @SerializedName("page_type") val pageType: String?

    @SerializedName("page_section") val pageSection: String?

    @SerializedName("target_type") val targetType: String?

    @SerializedName("position_id") val positionId: String?

    @SerializedName("tracker_id") val trackerId: Long?

    @SerializedName("target_property") val targetProperty: Map<String, Any>?

    @SerializedName("target_type_ext") val targetTypeExt: String?

    @SerializedName("target_property_ext") val targetPropertyExt: Map<String, Any>?

    @SerializedName("event_timestamp") private val eventTimestamp: Long

    @SerializedName("auto_view_id") private val autoViewId: String?

    @SerializedName("domain") private val domain: String?

    @SerializedName("user_agent") private val userAgent: String?

    @SerializedName("usage_id") private val usageId: Int

    @SerializedName("pub_id") private val pubId: String?

    @SerializedName("pub_context_id") private val pubContextId: String?

    @SerializedName("os_version") private val osVersion: String?

    @SerializedName("brand") private val brand: String?

    @SerializedName("model") private val model: String?

    @SerializedName("wifi") private val wifi: Boolean

    @SerializedName("sdk_version") private val sdkVersion = "4.2.4"

    @SerializedName("de_device_id") private val deDeviceId: String?

    @SerializedName("platform_implementation") private val platformImplementation: String

    @SerializedName("session_id") private val sessionId: String?

    @SerializedName("sequence_id") private val sequenceId: Long

    @SerializedName("app_id") private val appId: Int

    @SerializedName("app_version") private val appVersion: String?

    @SerializedName("country") private val country: String?

    @SerializedName("signature") private val signature: String?

    @SerializedName("token") private val token: String?

    @SerializedName("advertising_id") private val advertisingId: String?

    @SerializedName("device_id") private val deviceId: String?

    @SerializedName("install_channel") private val installChannel: Int

    @SerializedName("civ_id") private val civId: String?

    @SerializedName("last_civ_id") private val lastCivId: String?

    @SerializedName("exp_group_id") private val expGroupId: List<Long>?

    @SerializedName("exp_version") private val expVersion: Long?

    @SerializedName("user_id") private val userId: Long?

    @SerializedName("ab_test") private val abTest: String?

    @SerializedName("rn_version") private val rnVersion: String?

    @SerializedName("dfp_sps") private val dfpSps: String?

    @SerializedName("data") val data: Map<String, Any>?

    @SerializedName("pre_s") private val preSource: PreSource?

    @SerializedName("lv_id") private val lvId: String?

    @SerializedName("v_id") private val vId: String?

    @SerializedName("is_back") private val isBack: Boolean

    init {
        operation = builder.operation
        pageType = builder.pageType
        pageSection = builder.pageSection
        targetType = builder.targetType
        // Kept as a local var because the view and auto_view branches below may replace it with
        // merged session extras before data is assigned at the end.
        var eventData = builder.data
        positionId = builder.positionId
        trackerId = builder.trackerId
        targetProperty = builder.targetProperty
        targetTypeExt = builder.targetTypeExt
        targetPropertyExt = builder.targetPropertyExt
        // A null builder timestamp means the event is stamped at construction time.
        eventTimestamp = builder.eventTimestamp ?: System.currentTimeMillis()
        autoViewId = builder.autoViewId
        domain = builder.domain
        userAgent = builder.userAgent
        usageId = builder.usageId
        pubId = builder.pubId
        pubContextId = builder.pubContextId
        osVersion = DeviceInfoManager.getAndroidVersion()
        brand = DeviceInfoManager.getBrand()
        model = DeviceInfoManager.getModel()
        wifi = NetworkUtils.isWiFiNetwork()
        // A null or empty builder value gives "android", so the !! is reached only when the value
        // is non-empty.
        platformImplementation =
                if (builder.platformImplementation.isNullOrEmpty()) {
                    PLATFORM
                } else {
                    builder.platformImplementation!!
                }
        deDeviceId = DeviceInfoManager.getFingerPrint()
        sessionId = SessionManager.getSessionId()
        sequenceId = SessionManager.getSequenceId()
        // Construction throws IllegalStateException when tracking metadata is not set, so the
        // tracker singleton must be initialised before any event is built.
        val trackingMeta =
                ShopeeTracker.getInstance().trackingMeta
                        ?: throw IllegalStateException("you must call initialize trackingMeta first")
        appId = trackingMeta.appId
        appVersion = trackingMeta.app_version
        country = trackingMeta.locale
        val cookies = trackingMeta.cookies
        signature = cookies?.SPC_T_ID
        token = cookies?.SPC_T_IV
        advertisingId = trackingMeta.advertising_id
        deviceId = trackingMeta.finger_print
        installChannel = trackingMeta.install_channel
        // Empty and null both fall back to the AutoTrackConfig defaults.
        civId = if (builder.civId.isNullOrEmpty()) AutoTrackConfig.defaultCivId else builder.civId
        lastCivId = if (builder.lastCivId.isNullOrEmpty()) AutoTrackConfig.defaultLastCivId else builder.lastCivId

        if (operation == "view" || operation == "auto_view") {
            if (operation == "view") {
                // Only explicit views update the remembered page type, and a null pageType is
                // stored as an empty string.
                AutoTrackConfig.lastPageType = pageType ?: ""
            }
            val newData =
                    when (operation) {
                        "view" -> {
                            // Session extras reach at most one view: they are merged only while
                            // the flag is inactive, and the flag then stays set until an auto_view
                            // consumes them.
                            if (!EventExtras.sessionExtras.isEmpty() && !EventExtras.sessionActive) {
                                EventExtras.mergeExtras(eventData, PV_COMMON).also { EventExtras.sessionActive =  true}
                            } else null
                        }
                        "auto_view" -> {
                            // The matching auto_view merges the same extras under its own key,
                            // then clears them and resets the flag, so a view followed by an
                            // auto_view each carry them once.
                            if (!EventExtras.sessionExtras.isEmpty() && EventExtras.sessionActive) {
                                EventExtras.mergeExtras(eventData, AUTO_PV_COMMON).also {
                                    EventExtras.sessionExtras = Bundle()
                                    EventExtras.sessionActive =  false
                                }
                            } else null
                        }
                        else -> null
                    }
            // A null merge result leaves the builder's data untouched.
            newData?.let { eventData = it }
        }
        val instance = ShopeeTracker.getInstance().configInstance
        // The lookup key is the tracker id when present; otherwise it is the fields joined by
        // dots. For example, operation click, appId 3, pageType home, no section and targetType
        // banner give click.3.home..banner.
        val exposureId =
                trackerId?.toString()
                        ?: listOf(operation, appId.toString(), pageType.orEmpty(), pageSection.orEmpty(), targetType.orEmpty())
                                .joinToString(separator = ".")
        val cell = instance?.getExpData(exposureId)
        val expVersion = cell?.version
        val expGroupIds = cell?.groupId
        // Group ids and version are stored together or both left null; a list longer than
        // EXP_MAX_COUNT is dropped entirely.
        if (instance != null && exposureId.isNotEmpty() &&
                expGroupIds != null && expGroupIds.isNotEmpty() && expVersion != null &&
                expGroupIds.size <= EXP_MAX_COUNT
        ) {
            this.expGroupId = expGroupIds
            this.expVersion = expVersion
        } else {
            this.expGroupId = null
            this.expVersion = null
        }
        this.userId = instance?.getUserId()
        this.abTest = instance?.getAbtestSignature()
        this.rnVersion = instance?.getRNVersion()
        // The fingerprint is attached for sequence ids up to 10 and for multiples of 5 up to 50.
        // For example, 7 and 35 get it, while 37 and 55 get null.
        this.dfpSps =
                if ((sequenceId > 10 && (sequenceId > 50 || sequenceId % 5L != 0L))) {
                    null
                } else {
                    instance?.getFingerPrint()
                }
        data = eventData

        // Every event becomes a path node, but only views change the navigation stack, which is
        // held as the nodes list, a hash-to-index map and currentIndex.
        val node = UserPathNode(this)
        val pathContext =
                when (operation) {
                    "view" -> {
                        val nodes = UserPathManager.nodes
                        // An index past the end of the list is treated as inconsistent, and the
                        // path starts over.
                        if (UserPathManager.currentIndex >= nodes.size) {
                            UserPathManager.reset()
                        }
                        val nodeIndexes = UserPathManager.positionIndex
                        val nodeHash = node.hashCode()
                        if (nodeIndexes.containsKey(nodeHash)) {
                            // page already on the path: drop everything above it and reuse its source
                            val index = nodeIndexes[nodeHash]
                            if (index != null) {
                                // Map entries from currentIndex down to the revisited index are
                                // removed. For example, with nodes A, B, C and currentIndex 2,
                                // revisiting A removes the entries for C, B and A, while the list
                                // keeps B and C until later views overwrite them.
                                if (UserPathManager.currentIndex < nodes.size && index >= 0) {
                                    var position = UserPathManager.currentIndex
                                    if (position >= index) {
                                        while (true) {
                                            UserPathManager.positionIndex.remove(UserPathManager.nodes[position].hashCode())
                                            if (position == index) {
                                                break
                                            }
                                            position--
                                        }
                                    }
                                    val currentNodes = UserPathManager.nodes
                                    node.preSource = currentNodes[index].preSource
                                    // A true rootFlag marks a return to an earlier page and is
                                    // reported as is_back.
                                    node.rootFlag = true
                                    UserPathManager.currentIndex = index
                                    currentNodes[index] = node
                                    UserPathManager.positionIndex[nodeHash] = UserPathManager.currentIndex
                                } else {
                                    // An inconsistent index resets the path, and this event's node
                                    // is not added.
                                    UserPathManager.reset()
                                }
                            }
                        } else {
                            // new page: its source is the last click, or the root source for the first page
                            if (nodes.size >= 250) {
                                UserPathManager.reset()
                            }
                            // The default source is used only when no click is pending and
                            // currentIndex is -1; any other view without a preceding click gets a
                            // null source.
                            var source: PreSource? = UserPathManager.defaultSource.value
                            val clickNode = UserPathManager.lastClickNode
                            if (clickNode != null) {
                                // Click node fields map positionally: nodeId, pageName,
                                // sourceName, viewId, itemId, timestamp and pathName fill lc_id,
                                // page_type, page_section, target_type, position_id, tracker_id
                                // and target_type_ext.
                                source = PreSource(
                                        clickNode.nodeId,
                                        clickNode.pageName,
                                        clickNode.sourceName,
                                        clickNode.viewId,
                                        clickNode.itemId,
                                        clickNode.timestamp,
                                        clickNode.pathName
                                )
                            } else if (UserPathManager.currentIndex != -1) {
                                source = null
                            }
                            node.preSource = source
                            node.rootFlag = false
                            // Appends at the top of the stack, or overwrites the slot after
                            // currentIndex when an earlier revisit left stale nodes above it.
                            if (UserPathManager.currentIndex >= nodes.size - 1) {
                                nodes.add(node)
                            } else {
                                nodes[UserPathManager.currentIndex + 1] = node
                            }
                            UserPathManager.currentIndex++
                            nodeIndexes[nodeHash] = UserPathManager.currentIndex
                        }
                        val currentIndex = UserPathManager.currentIndex
                        val lastViewId =
                                if (currentIndex != 0) UserPathManager.nodes[currentIndex - 1].nodeId else "PATH_ROOT_FIRST"
                        // Clearing the pending click links each click only to the very next view.
                        UserPathManager.lastClickNode = null
                        PathContext(lastViewId, node.rootFlag, node.nodeId, node.preSource)
                    }
                    "click" -> {
                        // Remembered so that the next view can build its PreSource from this
                        // click.
                        UserPathManager.lastClickNode = node
                        UserPathManager.buildContext(node)
                    }
                    else -> UserPathManager.buildContext(node)
                }
        // For views, is_back comes from the root flag, which is true only when an earlier page was
        // revisited.
        this.preSource = pathContext.source
        this.lvId = pathContext.lvId
        this.vId = pathContext.vId
        this.isBack = pathContext.isRoot
    }

    public companion object {
        private const val PLATFORM = "android"

        private const val PV_COMMON = "view_common"

        private const val AUTO_PV_COMMON = "auto_pv_common"

        /**
         * Upper limit on the number of experiment group ids one event may carry.
         */
        private const val EXP_MAX_COUNT = 1000
    }
}
