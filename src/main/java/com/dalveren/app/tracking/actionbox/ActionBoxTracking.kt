package com.dalveren.app.tracking.actionbox

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry
import com.dalveren.app.ui.actionbox2.notifolder.seller.SellerFolder
import com.google.gson.JsonObject

/**
 * The v3 tracking names of the notifications ("action box") pages: each folder is named by its
 * tracking name and key, and belongs to the buyer or the seller tab.
 */
object ActionBoxTracking {
    private const val PAGE_TYPE = "notifications"

    /** The tab ("buyer" or "seller") of each folder's action category. */
    @JvmField
    val tabNames: Map<Int, String> =
        NotiFolderRegistry.folders.associate { it.getType() to (if (it is SellerFolder) "seller" else "buyer") }

    /** The folder's tracking name, or "" for a category with no folder. */
    @JvmStatic
    fun getFolderTypeName(type: Int): String = NotiFolderRegistry.findByType(type)?.getTrackingName() ?: ""

    /** The page section of a tab's read-all button. */
    @JvmStatic
    fun getSectionNameById(type: Int): String = tabNames[type] ?: ""

    /** The target of a folder's action rows: its tracking key. */
    @JvmStatic
    fun buildTrackingKey(type: Int): String = NotiFolderRegistry.findByType(type)?.getTrackingKey() ?: "ab_$type"

    /** The page the impressions are seen from: the tracker's page, else the notifications page. */
    @JvmStatic
    fun getTrackingSource(tracker: BiTracker): String = tracker.pageType.ifEmpty { PAGE_TYPE }

    /** Names the folder of an action row's data, and its sub tab unless tabType is -1. */
    @JvmStatic
    fun putActionType(data: JsonObject, type: Int, tabType: Int) {
        data.addProperty("noti_folder", getFolderTypeName(type))
        if (tabType != -1) {
            data.addProperty("noti_folder_tab", tabType)
        }
    }

    @JvmStatic
    fun trackPageView(tracker: BiTracker, type: Int) {
        val data = JsonObject()
        data.addProperty("noti_folder", getFolderTypeName(type))
        data.addProperty("noti_tab", tabNames[type])
        tracker.trackPageView(Info.InfoBuilder.builder().withPageType(PAGE_TYPE), listOf(data))
    }

    /** A click on a tab of the notifications page, named by its index (guess: the target "tab"). */
    @JvmStatic
    fun trackTabClick(tracker: BiTracker, index: Int) {
        tracker.trackClick("tab", "", JsonObject().apply { addProperty("tab_index", index) }, getTrackingSource(tracker))
    }

    /** Impressions of a folder's action rows, each row's data named as putActionType names it. */
    @JvmStatic
    fun createImpressionObserver(
        recyclerView: RecyclerView,
        tracker: BiTracker,
        type: Int,
        tabType: Int
    ): RecyclerViewImpressionObserver2 {
        val builder = Info.InfoBuilder.builder()
            .withPageType(getTrackingSource(tracker))
            .withPageSection("action_required")
            .withTargetType(buildTrackingKey(type))
        return RecyclerViewImpressionObserver2(recyclerView, tracker, builder) { data ->
            putActionType(data, type, tabType)
        }
    }
}
